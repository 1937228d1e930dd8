/*
 * Payment order request body: only user_id goes into the JSON, and the timestamp is kept out of
 * it.
 */
package com.yf.chatgpt.model.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.yf.chatgpt.utils.MD5Utils;

public class PayCommand {
    @JSONField(name = "user_id")
    private int userId;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Recomputed on each call from timestamp and userId, in alphabetical key order, so set both
     * before reading it.
     */
    public String getSignature() {
        return MD5Utils.digest(String.format("SIGN_SECRET_PLACEHOLDER;timestamp=%s;user_id=%s", timestamp, userId));
    }

    public String toJson(){
        return JSON.toJSONString(this);
    }
}
