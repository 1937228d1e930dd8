/*
 * Reply to a payment order request; its data carries an order number, read from the out_trade_no
 * key, and a url.
 */
package com.yf.chatgpt.model.net;

import com.alibaba.fastjson.annotation.JSONField;

public class PayResponseData extends ResponseData<PayResponseData.Order> {

    public static class Order {
        @JSONField(name = "out_trade_no")
        private String orderno;
        private String url;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
