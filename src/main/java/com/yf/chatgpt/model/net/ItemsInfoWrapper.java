package com.yf.chatgpt.model.net;

import com.yf.chatgpt.model.adapter.ItemInfo;

import java.util.List;

/**
 * The conversation as it is cached under "list".
 */
public class ItemsInfoWrapper {
    private List<ItemInfo> itemInfos;

    public List<ItemInfo> getItemInfos() {
        return itemInfos;
    }

    public void setItemInfos(List<ItemInfo> itemInfos) {
        this.itemInfos = itemInfos;
    }
}
