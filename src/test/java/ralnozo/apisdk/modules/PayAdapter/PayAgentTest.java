/*
 * Drives one UnionPay order through the PayAgent singleton and joins the listener callbacks into
 * one string, so the test can check their order and which outcome came. The outcome follows
 * Billing's static paid flag, which the @After method puts back to unpaid.
 */
package ralnozo.apisdk.modules.PayAdapter;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.Billing;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayAgentTest {

    @After
    public void unpaid() {
        // The flag is static, so leaving it true would make payments in later tests succeed.
        Billing.setPaid(false);
    }

    private static String pay() {
        StringBuilder log = new StringBuilder();
        PayInfo info = new PayInfo();
        info.setOrderNo("UP1001");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PayAgent.getInstance().initPay(activity);
        PayAgent.getInstance().onPay(PayAgent.PayType.UPPAY, activity, info, new OnPayListener() {
            @Override
            public void onStartPay() {
                log.append("start;");
            }

            @Override
            public void onPaySuccess() {
                log.append("success");
            }

            @Override
            public void onPayFail(String code, String msg) {
                log.append(code).append(':').append(msg);
            }
        });
        // The log is read as soon as onPay returns, so the assertions expect every callback to
        // have fired inside onPay.
        return log.toString();
    }

    @Test
    public void unionPayStartsThenFailsWhileBillingUnpaidAndSucceedsOncePaid() {
        assertEquals("start;fail:支付失败", pay());
        Billing.setPaid(true);
        assertEquals("start;success", pay());
    }
}
