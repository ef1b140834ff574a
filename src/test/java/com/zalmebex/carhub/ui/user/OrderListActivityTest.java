/*
 * Tests the driver's order list paging. Orders are placed in Backend and grabbed through the
 * confirm endpoint, the list shows ten per page newest first, a pull up loads the rest, a pull
 * down reloads from the start, and a row's call button dials the passenger. Touch events are sent
 * by hand to make the pull gestures, and pullRefused swaps the driver's identity in Backend for
 * one pull so that request fails, showing a failed pull leaves the list able to pull again.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.hy.frame.view.MyListView;
import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderListActivityTest extends AppTestBase {

    /** n passenger orders, each grabbed by the driver (as GrabActivity's confirm does). */
    private static void ordersFor(String token, int n) throws Exception {
        // Phones are the prefix plus 10 + i, so twelve orders run from 13900000110 to 13900000121,
        // and the newest ends in 121.
        for (int i = 0; i < n; i++) {
            // placeOrder returns the order map, whose identity is the order id the confirm call
            // takes.
            String id = (String) Backend.placeOrder(row("phone", "139000001" + (10 + i))).get("identity");
            post(token, "carHub_Driver/v1_0_orderExpect/confirm", "identity", id);
        }
    }

    /** A finger drag of dy pixels over the list. */
    private static void pull(MyListView lv, float dy) {
        // One base time keeps down, move and up in a single gesture 100 ms long.
        long t = SystemClock.uptimeMillis();
        // A downward drag starts near the top and an upward one low, so dy -300 moves the finger
        // from 400 to 100 and dy 300 from 20 to 320.
        float y = dy > 0 ? 20 : 400;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** A pull while the server refuses the driver's session: it fails, and the list can be pulled again. */
    private static void pullRefused(MyListView lv, String account, float dy) throws Exception {
        Map<String, Object> d = Backend.driver(account);
        // put returns the old identity, kept to restore it afterwards.
        Object token = d.put("identity", "away");
        // Clearing heard means the wait below matches only this pull's request.
        Backend.get().heard.clear();
        pull(lv, dy);
        await(() -> Backend.get().heard.containsKey("/index.php/carHub_Driver/v1_0_orderExpect/getList"));
        // Seeing the request does not mean the reply was handled; the pause lets it arrive before
        // idling runs the screen's callbacks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        d.put("identity", token);
    }

    private static String phoneOfRow(MyListView lv, int row) {
        // Idling first lets the list lay out rows for the adapter's current data.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) lv.getChildAt(row).findViewById(R.id.txt_orderlist_phone)).getText().toString();
    }

    @Test
    public void pagesLoadMoreToTheEndRefreshAndCall() throws Exception {
        String token = (String) Backend.addDriver("13800000016", "123456").get("identity");
        Constants.User_Token = token;
        ordersFor(token, 12);
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        MyListView lv = a.findViewById(R.id.mylistview_orderlist);
        // The first page holds ten of the twelve orders.
        await(() -> lv.getCount() == 10);
        assertEquals("13900000121", phoneOfRow(lv, 0)); // newest first

        // Scrolling to the last row makes the upward pull a load-more.
        lv.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullRefused(lv, "13800000016", -300);
        pull(lv, -300);
        // The second page adds the last two: 10 + 2 = 12.
        await(() -> lv.getCount() == 12);
        assertEquals("上拉加载  第2页 添加2个订单", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time lets the follow-up toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("已全部加载完毕", ShadowToast.getTextOfLatestToast());

        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullRefused(lv, "13800000016", 300);
        // A refused refresh leaves the list empty.
        assertEquals(0, lv.getCount());
        pull(lv, 300);
        // A working refresh brings back the first page.
        await(() -> lv.getCount() == 10);
        assertEquals("13900000121", phoneOfRow(lv, 0));

        // Row 1 is the second newest order, so the dial intent carries its phone.
        lv.getChildAt(1).findViewById(R.id.imb_orderlist_callback).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000120", dial.getDataString());
    }
}
