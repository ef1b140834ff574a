/*
 * Covers adding a bank card. The path runs from the mine tab through the card list, the name and
 * number form, the phone form and the SMS code screen. Each step passes name, number and phone on
 * as intent extras until the backend stores the card, which is then read back through the Wallet
 * API. The second test checks each form's validation: one wrong field gives its toast and starts
 * nothing, and a wrong SMS code is refused.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.os.Looper;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import ralnozo.apisdk.modules.Wallet;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCarActivityTest extends AppTestBase {

    /**
     * 19 digits. Dropping the first digit gives the 18-digit number the form is expected to
     * refuse.
     */
    private static final String CARD = "6222020200112233445";

    @Test
    public void addCardFromMineThroughPhoneToSmsCode() throws Exception {
        String token = (String) Backend.addDriver("13900000020", "123456").get("identity");
        Constants.User_Token = token;
        // C_FLAG CHANGE_PAGER with C_FLAG2 4 opens MainActivity straight on the page holding the
        // bank row clicked next.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("C_FLAG", MainActivity.CHANGE_PAGER).putExtra("C_FLAG2", 4)).setup().get();
        // Idling lets the page switch and its fragment settle before the row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_nvBank).performClick();
        BankCarActivity cards = next(main, BankCarActivity.class);
        // The list's footer row is the entry for adding a card.
        cards.findViewById(R.id.item_nvFooter).performClick();
        AddBankCard add = next(cards, AddBankCard.class);
        type(add, R.id.ed_addBankCar_name, "张三");
        type(add, R.id.ed_addBankCar_cardNum, CARD);
        add.findViewById(R.id.add_back_cart).performClick();
        // The name and number screen finishes itself as it hands on to the phone screen.
        assertTrue(add.isFinishing());
        CardInformationActivity info = next(add, CardInformationActivity.class);
        type(info, R.id.ed_cardInfor_phoneNum, "13700000020");
        info.findViewById(R.id.cardin_back_cart).performClick();
        VerificationCodeActivity v = next(info, VerificationCodeActivity.class);
        // The code screen receives name and number carried through the phone screen.
        assertEquals(CARD, v.getIntent().getStringExtra("cardNum"));
        assertEquals("张三", v.getIntent().getStringExtra("name"));

        // Asking for a code makes the backend issue one for the phone, and Backend.smsCode reads
        // it back so the real code can be typed.
        v.findViewById(R.id.resetpwd_tbtnGetCode_agin).performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(v, R.id.act_verification_edtCode, Backend.smsCode("13700000020"));
        v.findViewById(R.id.cardin_back_cart).performClick();
        // Adding the card is a network call, so the success toast is awaited, after which the
        // screen has finished.
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(v.isFinishing());
        // The driver's cards are read back through the Wallet API, confirming what the backend
        // actually stored.
        Map<?, ?> card = (Map<?, ?>) ((List<?>) call(cb -> new Wallet().getBankCard("driver", token, cb))).get(0);
        assertEquals(CARD, card.get("cardNum"));
        assertEquals("13700000020", card.get("phone"));
    }

    @Test
    public void formsRefuseOneMistakeEach() {
        AddBankCard add = Robolectric.buildActivity(AddBankCard.class).setup().get();
        // Each case has one bad field and a good other field: a one-character name, an
        // eleven-character name, an 18-digit number, and an 18-digit number with a trailing
        // letter.
        String[][] bad = {{"张", CARD, "请输入正确姓名"}, {"张三李四王五赵六钱七孙", CARD, "请输入正确姓名"},
                {"张三", CARD.substring(1), "请输入正确卡号"}, {"张三", CARD.substring(1) + "x", "请输入正确卡号"}};
        for (String[] b : bad) {
            type(add, R.id.ed_addBankCar_name, b[0]);
            type(add, R.id.ed_addBankCar_cardNum, b[1]);
            add.findViewById(R.id.add_back_cart).performClick();
            // The message joins both inputs, so a failing case shows which pair it was.
            assertEquals(b[0] + b[1], b[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(add).getNextStartedActivity());

        Intent in = new Intent().putExtra("name", "张三").putExtra("cardNum", CARD);
        CardInformationActivity info = Robolectric.buildActivity(CardInformationActivity.class, in).setup().get();
        // Ten digits, one short of an 11-digit phone number.
        type(info, R.id.ed_cardInfor_phoneNum, "1370000002");
        info.findViewById(R.id.cardin_back_cart).performClick();
        assertEquals("请填写正确手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        VerificationCodeActivity v = Robolectric.buildActivity(VerificationCodeActivity.class,
                in.putExtra("phone", "13700000021")).setup().get();
        v.findViewById(R.id.resetpwd_tbtnGetCode_agin).performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // A made-up code is refused with an immediate toast, with no wait.
        type(v, R.id.act_verification_edtCode, "000000");
        v.findViewById(R.id.cardin_back_cart).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
    }
}
