package com.zalmebex.carhub.util;

import android.app.Activity;

import com.hy.frame.util.MyToast;

import billing.Billing;
import ralnozo.framework.utils.Debug;

/**
 * 支付宝支付，订单号来自 wallet/pay 接口，付款交给支付服务（billing.Billing），结果以提示告知
 */
public class ApiPay {

    private Activity activity;
    private String subject; // 商品名称
    private String body; // 商品描述
    private String price; // 金额（元）
    private String notifyUrl; // 服务器异步通知地址
    private String orderNo; // 订单号

    public ApiPay(Activity activity, String subject, String body, String price, String notifyUrl, String orderNo) {
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.notifyUrl = notifyUrl;
        this.orderNo = orderNo;
    }

    /** 发起支付 */
    public void pay() {
        Debug.e("支付宝支付 订单号：" + orderNo + " " + subject + " " + body + " 金额：" + price + " 通知：" + notifyUrl);
        if (Billing.pay("alipay", orderNo)) {
            MyToast.show(activity, "支付成功");
        } else {
            MyToast.show(activity, "支付失败");
        }
    }
}
