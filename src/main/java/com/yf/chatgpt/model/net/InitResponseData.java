/*
 * Reply to the init call, with its data read as an InitInfo.
 */
package com.yf.chatgpt.model.net;

public class InitResponseData extends ResponseData<InitInfo> {
}
