/*
 * Builds the body for a payment-status check: only out_trade_no reaches the JSON, while the
 * timestamp and signature are marked serialize=false.
 */
package com.yf.chatgpt.model.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.yf.chatgpt.utils.MD5Utils;

public class CheckPayCommand {
    @JSONField(name = "out_trade_no")
    private String ordersn;

    @JSONField(serialize = false)
    private long timestamp;
    @JSONField(serialize = false)
    private String signature;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getSignature() {
        // Computed on every call rather than read from the field: a fixed prefix, then the order
        // number and timestamp, joined by semicolons and hashed with MD5Utils.digest.
        return MD5Utils.digest(String.format("SIGN_SECRET_PLACEHOLDER;out_trade_no=%s;timestamp=%s", ordersn, getTimestamp()));
    }

    public String toJson(){
        return JSON.toJSONString(this);
    }
}
