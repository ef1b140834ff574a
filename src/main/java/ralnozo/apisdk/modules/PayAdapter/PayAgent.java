package ralnozo.apisdk.modules.PayAdapter;

import android.app.Activity;
import android.content.Context;

import billing.Billing;

import ralnozo.framework.utils.Debug;

/**
 * 支付代理：把订单交给对应的支付渠道（银联 UPPAY），结果经 OnPayListener 通知。
 */
public class PayAgent {

    private static PayAgent instance;
    private boolean debug;

    public enum PayType {
        UPPAY
    }

    public static synchronized PayAgent getInstance() {
        if (instance == null) {
            instance = new PayAgent();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void initPay(Context context) {
        if (debug) Debug.d("PayAgent initPay");
    }

    /**
     * 先回调 onStartPay，支付成功回调 onPaySuccess，否则 onPayFail
     */
    public void onPay(PayType payType, Activity activity, PayInfo payInfo, OnPayListener listener) {
        listener.onStartPay();
        String orderNo = payInfo.getOrderNo();
        if (debug) Debug.d("PayAgent onPay " + payType + " : " + orderNo);
        if (Billing.pay(payType.name(), orderNo)) {
            listener.onPaySuccess();
        } else {
            listener.onPayFail("fail", "支付失败");
        }
    }
}
