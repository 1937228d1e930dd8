/*
 * Question request body: user_id, msg and repeat are serialized to JSON, while timestamp and
 * signature are not.
 */
package com.yf.chatgpt.model.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.yf.chatgpt.utils.MD5Utils;

public class QuestionCommand {
    @JSONField(name = "user_id")
    private int userId;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "repeat")
    private int repeat;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Digests a fixed prefix followed by msg, repeat, timestamp and user_id in alphabetical key
     * order; String.format writes a null msg as the text null, so the digest is still computed.
     */
    public String getSignature() {
        return MD5Utils.digest(String.format("SIGN_SECRET_PLACEHOLDER;msg=%s;repeat=%s;timestamp=%s;user_id=%s", msg, repeat, timestamp, userId));
    }

    public String toJson(){
        return JSON.toJSONString(this);
    }
}
