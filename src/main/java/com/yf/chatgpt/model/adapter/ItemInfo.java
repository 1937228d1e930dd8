/*
 * Message holder for an adapter item, with a flag on whether it came from the chat side.
 */
package com.yf.chatgpt.model.adapter;

public class ItemInfo {
    private String msg;
    private boolean isCharGpt;

    public String getMsg() {
        // A null message reads as a fixed placeholder text.
        return msg == null ? "no content" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCharGpt() {
        return isCharGpt;
    }

    public void setCharGpt(boolean charGpt) {
        isCharGpt = charGpt;
    }
}
