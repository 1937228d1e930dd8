/*
 * Feedback request body: toJson writes only user_id, contact and content, while timestamp and
 * signature are left out of the JSON.
 */
package com.yf.chatgpt.model.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.yf.chatgpt.utils.MD5Utils;

public class FeedbackCommand {
    @JSONField(name = "user_id")
    private int userId;
    @JSONField(name = "contact")
    private String contact;
    @JSONField(name = "content")
    private String content;
    @JSONField(serialize = false)
    private long timestamp;
    @JSONField(serialize = false)
    private String signature;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Computed on each call and ignoring the signature field: an MD5Utils digest of a fixed prefix
     * followed by contact, content, timestamp and user_id as key=value pairs in alphabetical key
     * order, joined by semicolons, so the backend must format them the same way.
     */
    public String getSignature() {
        return MD5Utils.digest(String.format("SIGN_SECRET_PLACEHOLDER;contact=%s;content=%s;timestamp=%s;user_id=%s", contact, content, timestamp, userId));
    }

    public String toJson(){
        return JSON.toJSONString(this);
    }
}
