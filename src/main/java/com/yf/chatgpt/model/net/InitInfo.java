/*
 * Holds the init response as parsed from JSON. Each field is bound to a wire key by its JSONField
 * name, so a renamed Java field keeps the same mapping.
 */
package com.yf.chatgpt.model.net;

import com.alibaba.fastjson.annotation.JSONField;

public class InitInfo {
    @JSONField(name = "id")
    private int userId;
    @JSONField(name = "is_vip")
    private int vip;
    /**
     * The gpt_num key fills useCount.
     */
    @JSONField(name = "gpt_num")
    private int useCount;
    /**
     * The test_num key fills maxCount; nothing here enforces useCount <= maxCount.
     */
    @JSONField(name = "test_num")
    private int maxCount;
    @JSONField(name = "vip_desp")
    private String vipDesp;

    public String getVipDesp() {
        return vipDesp;
    }

    public void setVipDesp(String vipDesp) {
        this.vipDesp = vipDesp;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
