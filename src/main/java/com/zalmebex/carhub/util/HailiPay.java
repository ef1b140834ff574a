package com.zalmebex.carhub.util;

import android.app.Activity;

import billing.Billing;
import ralnozo.framework.utils.Debug;

/**
 * 微信支付，付款交给支付服务（billing.Billing），结果回调给页面的 PayListener
 */
public class HailiPay {

    /** 支付方式 */
    public enum PayStyle {
        WeixinPay
    }

    public interface PayListener {
        void paySuccess(PayStyle style);

        void payFail(String msg);
    }

    private Activity activity;
    private PayStyle style;
    private PayListener listener;

    /** activity 实现了 PayListener 时接收支付结果 */
    public HailiPay(Activity activity, PayStyle style) {
        this.activity = activity;
        this.style = style;
        if (activity instanceof PayListener) {
            listener = (PayListener) activity;
        }
    }

    /**
     * 发起支付
     *
     * @param subject 商品名称
     * @param body    商品描述
     * @param price   金额（元）
     */
    public void pay(String subject, String body, String price) {
        String orderNo = "WX" + System.currentTimeMillis();
        Debug.e("微信支付 订单号：" + orderNo + " " + subject + " " + body + " 金额：" + price);
        if (Billing.pay(style.name(), orderNo)) {
            if (listener != null) listener.paySuccess(style);
        } else {
            if (listener != null) listener.payFail("支付失败");
        }
    }
}
