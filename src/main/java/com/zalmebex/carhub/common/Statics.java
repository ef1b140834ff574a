/*
 * Process-wide constants and shared state: broadcast actions, a push message key, the HTTP header
 * names that MyHttpClient.post sets, and a mutable static list of received orders.
 */
package com.zalmebex.carhub.common;

import com.zalmebex.carhub.bean.GrabOrder;

import java.util.ArrayList;
import java.util.List;

public class Statics {

    // 存储收到的订单数据
    public static List<GrabOrder> orderData = new ArrayList<>();

    public static final String ACTION_PUSH_LOST = "com.zalmebex.carhub.PUSH_LOST";

    public static final String PUSH_MSG_ID = "PUSH_MSG_ID";

    /** 推送测试广播 */
    public static final String ACTION_PUSH_TEST = "com.zalmebex.carhub.PUSH_TEST";


    /**
     * MyHttpClient.post sets these headers on each request.
     */
    public final static String HTTP_NAME = "AppName";
    public final static String HTTP_TOKEN = "UserToken";
    public final static String HTTP_SECUREKEY = "SecureKey";
}
