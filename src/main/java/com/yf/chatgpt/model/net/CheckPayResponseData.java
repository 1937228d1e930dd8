/*
 * Reply to a payment status check; its data holds the order state, which is 1 once the order is
 * paid.
 */
package com.yf.chatgpt.model.net;

public class CheckPayResponseData extends ResponseData<CheckPayResponseData.OrderState> {

    public static class OrderState {
        /**
         * 1 once the order is paid.
         */
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
