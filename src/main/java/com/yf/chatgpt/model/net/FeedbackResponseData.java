/*
 * Reply to a feedback submission, with its data left untyped as Object.
 */
package com.yf.chatgpt.model.net;

public class FeedbackResponseData extends ResponseData<Object> {
}
