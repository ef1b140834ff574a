/*
 * Tests the recharge screen opened from Mine. choose opens the type dialog, sets the wheel and
 * confirms; then an amount is typed and submit pressed. With index 1 the submit creates a pay
 * order in Backend and, with nothing paid, toasts a failure. With index 0 the type and amount
 * checks toast first, and a valid submit then shows no toast and creates no pay order.
 */
package com.zalmebex.carhub.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.hy.frame.view.MyWheelView;
import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivityTest extends AppTestBase {

    /** Opens Mine (MainActivity's fifth tab) for a logged-in driver and starts Recharge from its row. */
    private static RechargeActivity openRecharge() {
        // Each call adds this driver and sets its token before MainActivity is built.
        Constants.User_Token = (String) Backend.addDriver("13900000017", "123456").get("identity");
        // C_FLAG2 4 opens the Mine page directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("C_FLAG", MainActivity.CHANGE_PAGER).putExtra("C_FLAG2", 4)).setup().get();
        // Idling lets Mine finish setting up before its row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_nvRecharge).performClick();
        return next(main, RechargeActivity.class);
    }

    private static void choose(RechargeActivity a, int index) {
        a.findViewById(R.id.recharge_txtCard).performClick();
        // The type picker is the latest dialog shown.
        Dialog d = ShadowDialog.getLatestDialog();
        ((MyWheelView) d.findViewById(R.id.dialog_mwvSex)).setSeletion(index);
        // Confirming writes the chosen type into the card row.
        d.findViewById(R.id.dialog_txtSure).performClick();
    }

    @Test
    public void alipayRechargeCreatesPayOrderAndBillingAnswersUnpaid() throws Exception {
        RechargeActivity a = openRecharge();
        choose(a, 1);
        type(a, R.id.recharge_edtMoney, "50");
        a.findViewById(R.id.rechearge_btnSubmit).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the last value of pays() as the order this submit created.
        Map<?, ?> pay = (Map<?, ?>) new ArrayList<>(Backend.pays().values()).get(Backend.pays().size() - 1);
        // The typed 50 is stored as 50.00.
        assertEquals("50.00", pay.get("money"));
        assertEquals("1", pay.get("pay_way"));
        // Nothing was paid, so paid stays 0.
        assertEquals("0", pay.get("paid"));
    }

    @Test
    public void submitChecksTypeAndAmountAndWeChatPaysWithoutWalletOrder() throws Exception {
        RechargeActivity a = openRecharge();
        a.findViewById(R.id.rechearge_btnSubmit).performClick();
        // The type check comes before the amount check.
        assertEquals("请选择充值类型", ShadowToast.getTextOfLatestToast());
        choose(a, 0);
        assertEquals("微信支付", text(a, R.id.recharge_txtCard));
        a.findViewById(R.id.rechearge_btnSubmit).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // Resetting makes shownToastCount count only what the next submit shows.
        ShadowToast.reset();
        // Counted before submit to show no pay order gets added.
        int orders = Backend.pays().size();
        type(a, R.id.recharge_edtMoney, "20");
        a.findViewById(R.id.rechearge_btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No toast and no new order, and the screen stays open.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(orders, Backend.pays().size());
        assertFalse(a.isFinishing());
    }
}
