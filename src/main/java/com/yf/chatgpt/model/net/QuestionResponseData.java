/*
 * Reply to a question; its data holds the answer text that the chat shows as the assistant's
 * message.
 */
package com.yf.chatgpt.model.net;

public class QuestionResponseData extends ResponseData<QuestionResponseData.Answer> {

    public static class Answer {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
