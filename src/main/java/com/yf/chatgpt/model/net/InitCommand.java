/*
 * Builds the init request body sent with a signature computed from the same values. The agent id
 * and device id come from Config and DeviceUtils, not from the stored fields.
 */
package com.yf.chatgpt.model.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.blankj.utilcode.util.DeviceUtils;
import com.yf.chatgpt.constant.Config;
import com.yf.chatgpt.utils.MD5Utils;

public class InitCommand {
    @JSONField(name = "agent_id")
    private String agentId;
    @JSONField(name = "imeil")
    private String sn;
    @JSONField(name = "phone_model")
    public String phoneModel;
    @JSONField(serialize = false)
    private long timestamp;
    @JSONField(serialize = false)
    private String signature;

    public String getAgentId() {
        // Ignores the field set by setAgentId, so the JSON and the signature always carry
        // Config.AGENT_ID.
        return Config.AGENT_ID;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSn() {
        // Likewise ignores setSn and returns the device id on each call, sent under the key imeil.
        return DeviceUtils.getUniqueDeviceId();
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        // Keys appear in the same order as the JSON names, after a fixed prefix and separated by
        // semicolons. The timestamp is only in the signed text, because serialization skips it, so
        // the caller must set it before signing.
        return MD5Utils.digest(String.format("SIGN_SECRET_PLACEHOLDER;agent_id=%s;imeil=%s;phone_model=%s;timestamp=%s", getAgentId(), getSn(), phoneModel, timestamp));
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String toJson(){
        return JSON.toJSONString(this);
    }
}
