/*
 * Exercises GrabActivity, the screen where a driver receives orders pushed through MessageService
 * and grabs them. The first test runs end to end. Starting grab from MainActivity starts the
 * location service and, after the server answers, the message service. A passenger order placed
 * through the passenger API then arrives as a list row and is announced by text-to-speech.
 * Grabbing it opens GrabDetailActivity while the server assigns the order, and a GPS fix finally
 * reaches the geo service. The second test posts MessageEvents straight onto the Otto bus to check
 * the twenty-row cap, the removal of a taken order, the stop button and a refused session.
 */
package com.zalmebex.carhub.ui.order;

import android.app.Application;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.*;

import com.squareup.otto.Subscribe;
import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.OrderInfo;
import com.zalmebex.carhub.service.*;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.TTSController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GrabActivityTest extends AppTestBase {

    /**
     * This asks the adapter for a fresh view of position i instead of reading the ListView's
     * children, then finds the view with the given id in it.
     */
    private static View row(ListView lv, int i, int id) {
        return lv.getAdapter().getView(i, null, lv).findViewById(id);
    }

    private static String name(ListView lv, int i) {
        return ((TextView) row(lv, i, R.id.order_grab_i_txtName)).getText().toString();
    }

    @Test
    public void pushedOrderIsListedSpokenAndGrabbedAndFixMovesDriver() throws Exception {
        String token = (String) Backend.addDriver("13800000081", "123456").get("identity");
        Constants.User_Token = token; // as LoginActivity stores it after a good login
        Application app = RuntimeEnvironment.getApplication();
        TTSController.getInstance(app).destroy(); // a fresh process has no speech engine yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.grab_btnStartGrab).performClick();
        GrabActivity grab = next(main, GrabActivity.class);
        // Robolectric only records started services. The first recorded start is the location
        // service, which is kept here and run by hand later.
        Intent locationService = shadowOf(app).getNextStartedService();
        await(() -> shadowOf(app).peekNextStartedService() != null); // getServer answered
        List<String> events = new CopyOnWriteArrayList<>();
        // The anonymous subscriber collects every MessageData posted on the bus, so the test can
        // wait for the connection events.
        EventBusProvider.getInstance().register(new Object() {
            @Subscribe
            public void on(MessageEvent e) { events.add(e.MessageData); }
        });
        // The second recorded start is the message service. Running it by hand connects and
        // subscribes, and SUBSCRIBE_SUCCESS then sets the status text.
        Robolectric.buildService(MessageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
        await(() -> events.contains("SUBSCRIBE_SUCCESS"));
        assertEquals("连接成功，正在读取....", text(grab, R.id.connect_status_text));

        List<String> kv = new ArrayList<>(); // a passenger places the order over the server's passenger API
        // order() supplies the same passenger fields TripTest uses, flattened here into key, value
        // pairs for post().
        TripTest.order(39.9087, 116.3975, 39.9150, 116.4110).forEach((k, v) -> Collections.addAll(kv, k, v));
        String orderid = new JSONObject(post("passenger", "carHub_User/v1_0_orderExpect/add", kv.toArray(new String[0])))
                .getJSONObject("result").getString("orderid");
        ListView lv = grab.findViewById(R.id.list_lvData);
        // The pushed order arriving gives one row and hides the waiting panel.
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("王乘客", name(lv, 0));
        assertEquals(View.GONE, grab.findViewById(R.id.rl_waiting_order).getVisibility());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Init is reported as successful by hand, and the announcement is checked only after that.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("有新的订单", shadowOf(tts).getLastSpokenText());

        row(lv, 0, R.id.order_grab_i_btnGrab).performClick();
        // Grabbing sends a request, and the detail screen starts only once its reply arrives,
        // hence the wait.
        await(() -> shadowOf(grab).peekNextStartedActivity() != null);
        Intent detail = shadowOf(grab).getNextStartedActivity();
        assertEquals(GrabDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderid, ((OrderInfo) detail.getSerializableExtra("OrderInfo")).getOrderId());
        assertTrue(post(token, "carHub_Driver/v1_0_orderExpect/getList").contains(orderid)); // the server gave it to this driver

        // The location service is created only now, so the simulated fix below is the one that
        // reaches it.
        Robolectric.buildService(LocationService.class, locationService).create().startCommand(0, 0);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        String geoStoredLog = "GrabActivity onGeoUpdateSuccess : " + token; // the geo service stored the position under the token
        await(() -> ShadowLog.getLogsForTag("SYS_DEBUG").stream().anyMatch(l -> l.msg.equals(geoStoredLog)));
    }

    @Test
    public void listKeepsTwentyNewestLostGrabDropsRowAndStopCloses() {
        Constants.User_Token = (String) Backend.addDriver("13800000082", "123456").get("identity");
        GrabActivity grab = Robolectric.buildActivity(GrabActivity.class).setup().get();
        TextView status = grab.findViewById(R.id.connect_status_text);
        // A CONNECT_FAIL error event alone sets the reconnecting status, with no server involved.
        EventBusProvider.getInstance().post(new MessageEvent("ERROR", "CONNECT_FAIL"));
        assertEquals("连接失败，正在尝试重新连接！", status.getText().toString());
        for (int i = 1; i <= 21; i++) { // orders the server never stored, handed on as MessageService does
            EventBusProvider.getInstance().post(new MessageEvent("RECV", "{'identity':'O" + i + "','name':'乘客" + i
                    + "','expect_price':'9','expect_km':'1','times':'3','start_addr':'A','end_addr':'B'}"));
        }
        ListView lv = grab.findViewById(R.id.list_lvData);
        // 21 pushes leave 20 rows. The newest is on top, and the first pushed order has been
        // dropped from the bottom.
        assertEquals(20, lv.getAdapter().getCount());
        assertEquals("乘客21", name(lv, 0));
        assertEquals("乘客2", name(lv, 19));

        row(lv, 0, R.id.order_grab_i_btnGrab).performClick(); // the server answers 1009
        await(() -> shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("订单经被抢！"));
        // A second of looper time lets the delayed removal of the taken row run. The list shrinks
        // to 19, and no detail screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(19, lv.getAdapter().getCount());
        assertEquals("乘客20", name(lv, 0));
        assertNull(shadowOf(grab).peekNextStartedActivity());

        // The right header button stops grabbing: it shows the disconnect status and finishes the
        // activity.
        grab.findViewById(com.hy.frame.R.id.head_txtRight).performClick();
        assertEquals("断开联接....", status.getText().toString());
        assertTrue(grab.isFinishing());

        Constants.User_Token = "unknown"; // a session the message service refuses
        GrabActivity refused = Robolectric.buildActivity(GrabActivity.class).setup().get();
        // The message service's refusal code, 1001, ends up in the status text.
        await(() -> text(refused, R.id.connect_status_text).equals("连接失败：1001"));
    }
}
