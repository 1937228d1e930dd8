package com.yf.chatgpt.constant;

public class Config {

    /**
     * All endpoints share one host, read from the system property backend.url (this default
     * without it). Moving the backend means setting that property.
     */
    public static final String HOST               = System.getProperty("backend.url", "https://backend.example");
    public static final String INIT_URL           = HOST + "/api/appuser/index/login";
    public static final String PAY_URL            = HOST + "/api/appuser/pay/wxpayWap";
    public static final String CHECK_PAY_URL      = HOST + "/api/appuser/pay/checkorder";
    public static final String QUESTION_URL       = HOST + "/api/appuser/index/gptContent";
    public static final String FEEDBACK_URL       = HOST + "/api/appuser/user/complaint";
    public static final String KEY                = "YOUR_API_KEY";
    public static final String AGENT_ID           = "1";
    /**
     * Success response code. Every handler treats any other code as a failure.
     */
    public static final int    OK_STATUS          = 1;
    /**
     * 按钮防抖时间：单位ms
     */
    public static final int    CLICK_LIMIT        = 200;


}
