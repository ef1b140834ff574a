/*
 * Checks the mine tab of MainActivity for the driver whose token is in Constants.User_Token. The
 * tab first shows a profile cached under "profile", in which absent fields hold the text "null",
 * and then replaces it with the server's figures. Each row starts its screen even before the
 * server reply arrives. The withdrawal row is the exception: it needs a loaded profile so it can
 * pass the balance on, and the second test shows it starts nothing without one.
 */
package com.zalmebex.carhub.ui.fragment;

import android.content.Intent;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import ralnozo.framework.utils.Cache;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {

    @Test
    public void showsCachedThenServerProfileAndEachRowOpensItsScreen() throws Exception {
        // Creating the driver, a top-up record of 25 and a car makes the server profile differ
        // from the cached one in cash, orders and car.
        String token = (String) Backend.addDriver("13800000001", "123456").get("identity");
        Constants.User_Token = token;
        Backend.addRecord("13800000001", "1", "充值", 25, "");
        post(token, "carHub_Driver/v1_0_resource/add", "brand", "大众", "name", "帕萨特", "lincese", "川A12345");
        HashMap<String, String> cached = new HashMap<>();
        // These keys hold the text "null", which the tab shows as no selected car instead of a
        // brand.
        for (String k : new String[]{"today_orders", "today_total", "car_brand", "photo"}) cached.put(k, "null");
        cached.put("orders", "7");
        cached.put("cash", "1.00");
        Cache.get(RuntimeEnvironment.getApplication()).put("profile", cached);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_nvMine).performClick();
        main.getSupportFragmentManager().executePendingTransactions(); // no reply handled yet
        // At this point, 7 can only have come from the cache.
        assertEquals("7", text(main, R.id.orders));
        assertEquals("未选择车辆", text(main, R.id.mine_txtMyCare));
        main.findViewById(R.id.mine_checke).performClick(); // while the profile requests are under way
        // substring(9) drops the first nine characters of the short class name, so only the bare
        // activity name is compared.
        assertEquals("ViolationActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().substring(9));
        // Cash changing to the server's 25.00 marks the server profile as applied. Orders and car
        // are then checked against that same reply.
        await(() -> text(main, R.id.cash).equals("￥25.00"));
        assertEquals("0", text(main, R.id.orders));
        assertEquals("大众-帕萨特", text(main, R.id.mine_txtMyCare));

        // rows and screens are matched by index. Index 3 is withdrawal, which must carry the
        // server balance as its Money extra.
        int[] rows = {R.id.act_mine_civUserHead, R.id.mine_llyAllOrder, R.id.mine_nvRecharge, R.id.mine_nvMoneyGet,
                R.id.mine_nvBank, R.id.mine_nvMoneyRecord, R.id.mine_nvMyCar, R.id.mine_nvHelp, R.id.mine_nvAbout, R.id.mine_nvSetUp};
        String[] screens = {"UserInfo", "OrderList", "Recharge", "MoneyGet", "BankCar", "MoneyRecord", "ChoseCar", "Help",
                "About", "SetUp"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i] + "Activity", next.getComponent().getShortClassName().substring(9));
            if (i == 3) assertEquals("25.00", next.getStringExtra("Money"));
        }
        // The last wait looks for the log line the tab writes for the first plate in the driver's
        // car list reply.
        await(() -> ShadowLog.getLogsForTag("ralnozo").stream().anyMatch(l -> l.msg.equals("第1个车牌川A12345")));
    }

    @Test
    public void withdrawWaitsForAProfile() {
        Constants.User_Token = "unknown"; // no cached profile, and the server refuses this session
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_nvMine).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.mine_nvMoneyGet).performClick();
        // With no profile loaded, the withdrawal row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
