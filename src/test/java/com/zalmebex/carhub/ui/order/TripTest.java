/*
 * Follows a grabbed order through GrabDetailActivity to RouteEndActivity. Helpers place the order
 * on the backend and write the driver's position into the mapAMapLocation preferences. They then
 * push the order to a fresh GrabActivity, grab it, and tap the bottom button through arrival and
 * boarding with its confirm dialog. The first test also covers calling the passenger, the cancel
 * dialog and back being refused mid-trip. It then checks that navigation fixes add up to the
 * distance sent to the server and shown on the fare screen. The second test shows the bottom
 * button refusing until the driver is near the pickup and then the destination, and the trip time
 * coming from Constants.startSeconde.
 */
package com.zalmebex.carhub.ui.order;

import android.app.Activity;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.widget.*;

import com.google.gson.Gson;
import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.service.*;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.ui.dialog.CancelStrokeDialog;
import com.zalmebex.carhub.util.Constants;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** GrabDetailActivity with its route fragment, then RouteEndActivity. */
public class TripTest extends AppTestBase {

    /**
     * GrabActivityTest uses this too. The coordinates are concatenated into strings because the
     * row holds only string values.
     */
    static Map<String, String> order(double lat, double lng, double endLat, double endLng) {
        return row("name", "王乘客", "phone", "13912345678", "start_addr", "天安门", "end_addr", "终点", "latitude", "" + lat,
                "longitude", "" + lng, "end_latitude", "" + endLat, "end_longitude", "" + endLng);
    }

    /** The driver's last fix, where LocationService keeps it. */
    private static void at(double lat, double lng) {
        // commit() writes synchronously, so the trip screen sees the new position on the very next
        // click.
        RuntimeEnvironment.getApplication().getSharedPreferences("mapAMapLocation", Context.MODE_PRIVATE).edit()
                .putString("latitude", "" + lat).putString("longitude", "" + lng).commit();
    }

    /** The order pushed to a logged-in driver's GrabActivity and grabbed there. */
    private static GrabDetailActivity grabbed(Map<String, Object> stored) {
        // The driver's phone number is built from the order's id, so each stored order gets its
        // own driver.
        Constants.User_Token = (String) Backend.addDriver("1380000" + stored.get("id"), "123456").get("identity");
        GrabActivity grab = Robolectric.buildActivity(GrabActivity.class).setup().get();
        // The stored row goes to Gson and is posted as a RECV message, the same path
        // MessageService feeds.
        EventBusProvider.getInstance().post(new MessageEvent("RECV", new Gson().toJson(stored)));
        ListView lv = grab.findViewById(R.id.list_lvData);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.order_grab_i_btnGrab).performClick();
        return Robolectric.buildActivity(GrabDetailActivity.class, next(grab)).setup().get();
    }

    /** Arrived, then the passenger is on board; lets the start call's reply land. */
    private static void onBoard(GrabDetailActivity a) {
        // The first click marks arrival. The second asks to start the trip, which opens the
        // confirm dialog clicked below.
        a.btn_bottom.performClick();
        a.btn_bottom.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click to its listener through the looper
        // Waiting for OkHttp's running calls to reach zero covers the start request, and the final
        // idle runs its callback on the main thread.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a) {
        // The next activity may start only after a network reply, so this waits before taking the
        // intent.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tripFromPickupToEndShowsFareAndGoesHome() {
        Map<String, Object> stored = Backend.placeOrder(order(39.9087, 116.3975, 39.9150, 116.4110));
        // The driver starts close to the pickup, so the arrival click is accepted.
        at(39.9000, 116.3900);
        GrabDetailActivity a = grabbed(stored);
        assertEquals("王乘客", text(a, R.id.order_grab_detail_txtName));
        assertEquals("天安门", text(a, R.id.order_grab_detail_txtAddressFrom));
        a.findViewById(R.id.order_grab_detail_imgCall).performClick();
        assertEquals("tel:13912345678", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.grab_more).performClick();
        // The cancel entry sits in a popup window reached through the more button.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_add_txtCancelOrder).performClick();
        CancelStrokeDialog cancel = (CancelStrokeDialog) ShadowDialog.getLatestDialog();
        // This reason only shows a toast. The dialog stays open until the order button below
        // closes it.
        cancel.findViewById(R.id.cancel_tv2).performClick();
        assertEquals("没有可以跳的了!!", ShadowToast.getTextOfLatestToast());
        cancel.findViewById(R.id.window_Cancel_order_but).performClick();
        assertFalse(cancel.isShowing());
        // Back is refused while the order is open: a toast appears and the activity keeps running.
        a.onBackPressed();
        assertEquals("订单未完成，如要取消订单，请点右上角按钮，进行取消订单操作", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        onBoard(a);
        // The start call moved the stored order to status 2, and the bottom button now ends the
        // trip.
        assertEquals("2", stored.get("status"));
        assertEquals("结束行程", a.btn_bottom.getText().toString());
        for (double[] p : new double[][]{{39.9087, 116.3975}, {39.9150, 116.4110}}) { // navigation fixes on the way
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(p[0]);
            fix.setLongitude(p[1]);
            shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The two fixes from pickup to destination add up to about 1.348 km in
        // Constants.DistanceFromStart. That exact value, as a string, is what the server and the
        // fare screen must show.
        assertEquals(1.348, Constants.DistanceFromStart, 0.01);
        String km = Constants.DistanceFromStart + "";
        // Moving the stored position onto the destination lets the end click through.
        at(39.9150, 116.4110);
        a.btn_bottom.performClick();
        RouteEndActivity e = Robolectric.buildActivity(RouteEndActivity.class, next(a)).setup().get();
        assertEquals(km, stored.get("real_km"));
        // The total shown is the price the server computed, while the base price reads 10.00.
        assertEquals(stored.get("total_price"), text(e, R.id.reouteend_txtCountMoney));
        assertEquals("10.00", text(e, R.id.rounteend_txtPrice));
        // The passenger's number is shown with its middle four digits masked.
        assertEquals("139****5678", text(e, R.id.routeend_txtPhone));
        // The trip took well under a minute of test time, so it reads 0 minutes.
        assertEquals("0 分钟", text(e, R.id.reouttend_nvTime));
        assertEquals(km + "公里", text(e, R.id.reouttend_nvDistance));
        e.findViewById(R.id.routeend_btnComfirm).performClick();
        Intent home = shadowOf(e).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries FLAG_ACTIVITY_CLEAR_TASK, so the trip screens do not stay behind
        // MainActivity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void bottomButtonWaitsForPickupAndDestinationOnALongTrip() {
        Map<String, Object> stored = Backend.placeOrder(order(39.9087, 116.3975, 31.2304, 121.4737)); // Beijing to Shanghai
        at(39.0842, 117.2009); // Tianjin, over 100 km from the pickup
        GrabDetailActivity a = grabbed(stored);
        a.btn_bottom.performClick();
        // The first click is refused with a toast, since the stored position is far from the
        // pickup.
        assertEquals("请先到达乘客上车位置", ShadowToast.getTextOfLatestToast());
        at(39.9087, 116.3975);
        onBoard(a);
        a.btn_bottom.performClick(); // still at the pickup, about 1070 km from the destination
        assertEquals("还未到达目的地", ShadowToast.getTextOfLatestToast());
        // startSeconde holds milliseconds, so 75*60*1000 moves the start back. The server then
        // gets real_time "75", and the screen shows 1 hour 15 minutes.
        Constants.startSeconde -= 75 * 60 * 1000; // the trip took 75 minutes
        at(31.2304, 121.4737);
        a.btn_bottom.performClick();
        RouteEndActivity e = Robolectric.buildActivity(RouteEndActivity.class, next(a)).setup().get();
        assertEquals("75", stored.get("real_time"));
        assertEquals("1 小时 15 分钟", text(e, R.id.reouttend_nvTime));
        // Back on the fare screen also returns to MainActivity.
        e.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
    }
}
