/*
 * Sets a cash balance in Backend, opens MainActivity on Mine and waits for the balance to show,
 * then opens the withdraw screen. It checks that the balance appears in the amount hint, that the
 * card row starts BankCarActivity, and that submitting with no card chosen toasts.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoneyGetActivityTest extends AppTestBase {

    @Test
    public void withdrawShowsAvailableCashOpensCardsAndAsksForCard() {
        Constants.User_Token = (String) Backend.addDriver("13900000019", "123456").get("identity");
        // The balance is stored as a string.
        Backend.driver("13900000019").put("cash", "88.50");
        // C_FLAG set to CHANGE_PAGER with C_FLAG2 4 makes MainActivity open on the Mine page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("C_FLAG", MainActivity.CHANGE_PAGER).putExtra("C_FLAG2", 4)).setup().get();
        TextView cash = main.findViewById(R.id.cash);
        // The balance arrives asynchronously and is shown with a currency sign.
        await(() -> "￥88.50".equals(cash.getText().toString()));
        main.findViewById(R.id.mine_nvMoneyGet).performClick();
        MoneyGetActivity a = next(main, MoneyGetActivity.class);
        // The withdraw screen puts the same amount in its hint.
        assertEquals("可用提现金额￥ 88.50", ((EditText) a.findViewById(R.id.moneyget_edtMoney)).getHint().toString());

        a.findViewById(R.id.moneyget_txtCard).performClick();
        // getNextStartedActivity consumes the start, and BankCarActivity never returns a card.
        assertEquals(BankCarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.moneyget_btnSubmit).performClick();
        // No card has come back, so submit is refused.
        assertEquals("请选择一张银行卡", ShadowToast.getTextOfLatestToast());
    }
}
