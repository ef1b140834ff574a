/*
 * Seeds two money records for a driver, one of type 1 and one of type -1, opens the records list
 * from Mine, and checks the radio filters, the amount format in a row and the detail screen for
 * each type. Filtering is read through the adapter's count and items, and the detail screens are
 * built from the intents the list starts.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.MoneyRecord;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoneyRecordActivityTest extends AppTestBase {

    @Test
    public void recordsListFilterByTypeAndOpenDetail() {
        Constants.User_Token = (String) Backend.addDriver("13900000018", "123456").get("identity");
        // Type 1 with 30, type -1 with 12.5.
        Backend.addRecord("13900000018", "1", "订单收入", 30, "订单CH1");
        Backend.addRecord("13900000018", "-1", "提现", 12.5, "提现到银行卡");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("C_FLAG", MainActivity.CHANGE_PAGER).putExtra("C_FLAG2", 4)).setup().get();
        // Idling lets Mine finish setting up before its row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_nvMoneyRecord).performClick();
        MoneyRecordActivity a = next(main, MoneyRecordActivity.class);
        ListView lv = a.findViewById(R.id.mylistview_moneyRecord);
        // The adapter is set asynchronously, so the wait covers it being null.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);

        // This filter leaves only the type -1 record.
        a.findViewById(R.id.record_rbPost).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(-1, ((MoneyRecord) lv.getAdapter().getItem(0)).getType());
        a.findViewById(R.id.record_rbGet).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        TextView money = lv.getAdapter().getView(0, null, lv).findViewById(R.id.record_i_txtMoney);
        // Rows show a sign and two decimals: 30 becomes +30.00.
        assertEquals("+30.00", money.getText().toString());
        a.findViewById(R.id.record_rbAll).performClick();
        assertEquals(2, lv.getAdapter().getCount());

        a.findViewById(R.id.record_rbGet).performClick();
        // The row view is passed as the clicked view so the list's item listener gets a real row.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent in = shadowOf(a).getNextStartedActivity();
        // Built from the intent the click started; next() below does the same for the second row.
        MoneyRecordDetailActivity d = Robolectric.buildActivity(MoneyRecordDetailActivity.class, in).setup().get();
        assertEquals("收入", text(d, R.id.recorddel_txtType));
        // The detail shows the amount without a sign: 30.00.
        assertEquals("30.00", text(d, R.id.recorddel_txtMoney));
        assertEquals("入账金额", text(d, R.id.recorddel_nvType));

        a.findViewById(R.id.record_rbPost).performClick();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        d = next(a, MoneyRecordDetailActivity.class);
        assertEquals("提现", text(d, R.id.recorddel_txtType));
        // 12.5 becomes 12.50.
        assertEquals("12.50", text(d, R.id.recorddel_txtMoney));
    }
}
