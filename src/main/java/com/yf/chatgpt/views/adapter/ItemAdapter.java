package com.yf.chatgpt.views.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yf.chatgpt.R;
import com.yf.chatgpt.model.adapter.ItemInfo;

public class ItemAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {
    public ItemAdapter() {
        super(R.layout.item_rv_chat);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemInfo itemInfo) {
        //去除消息内容头部的空行
        while (itemInfo.getMsg().startsWith("\n")) {
            itemInfo.setMsg(itemInfo.getMsg().substring(1));
        }
        // Html.fromHtml folds raw newlines into spaces, so they become <br/> first; the message is
        // escaped before that, so its own brackets and ampersands show as written.
        holder.setText(R.id.id_tv_content, Html.fromHtml(TextUtils.htmlEncode(itemInfo.getMsg()).replace("\n", "<br/>")));
        //判断是我的消息还是chat GPT
        if (itemInfo.isCharGpt()) {
            holder.setBackgroundColor(R.id.id_rl_bg, ContextCompat.getColor(getContext(), R.color.cF7F7F7));
            holder.setImageDrawable(R.id.id_iv_headimg, ContextCompat.getDrawable(getContext(), R.mipmap.icon));
        } else {
            holder.setBackgroundColor(R.id.id_rl_bg, ContextCompat.getColor(getContext(), R.color.page_bg));
            holder.setImageDrawable(R.id.id_iv_headimg, ContextCompat.getDrawable(getContext(), R.mipmap.icon_ap));
        }
    }
}
