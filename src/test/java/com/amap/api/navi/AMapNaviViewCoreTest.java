/*
 * Drives a real AMapNaviView inside a Robolectric activity and checks how its buttons change
 * visibility, map state and listener callbacks. The setup in show creates the view, attaches it,
 * calls onCreate and installs a proxy listener that logs every callback into calls, which the
 * tests then search. Because the main looper is paused, each click or posted task takes effect
 * only once idle or idleFor runs it.
 */
package com.amap.api.navi;

import android.app.*;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.view.*;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.ZoomButtonView;
import com.hy.frame.R;
import com.zalmebex.carhub.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The navigation view as Route_calculate_Fragment hosts it (onCreate, then its listener). */
public class AMapNaviViewCoreTest extends AppTestBase {

    /**
     * Each entry is a callback name, followed by its arguments in Arrays.toString form when there
     * are any, e.g. "onLockMap[false]".
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private AMapNaviView nv;

    @Before
    public void show() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        nv = new AMapNaviView(activity);
        activity.setContentView(nv);
        nv.onCreate(null);
        // One dynamic proxy implements every listener method at once; boolean methods must answer
        // false because null cannot unbox to a primitive.
        nv.setAMapNaviViewListener((AMapNaviViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AMapNaviViewListener.class}, (p, m, a) -> {
                    calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        // Lets posted startup work finish, so onNaviViewLoaded is already recorded when a test
        // begins.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the navigation layout, by the id AMapNaviViewCore looks it up with. */
    private View v(int id) {
        return nv.findViewById(id);
    }

    @Test
    public void zoomUnlocksUntilRelockAndBackAsksBeforeCancelling() {
        View keepOn = v(R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text); // 继续导航
        assertTrue(calls.contains("onNaviViewLoaded"));
        assertEquals(View.GONE, keepOn.getVisibility());
        ((ZoomButtonView) v(R.style.Platform_V14_AppCompat)).getZoomInBtn().performClick();
        // Zooming by hand unlocks the map from the car: the continue button shows and
        // onLockMap[false] is reported.
        assertEquals(19, nv.getMap().getCameraPosition().zoom, 0);
        assertEquals(View.VISIBLE, keepOn.getVisibility());
        assertTrue(calls.contains("onLockMap[false]"));
        // Five seconds of looper time with no further touch relock the map on their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, keepOn.getVisibility());
        assertTrue(calls.contains("onLockMap[true]"));

        View overview = v(R.style.Platform_V14_AppCompat_Light);
        overview.performClick();
        assertTrue(nv.isRouteOverviewNow() && overview.isSelected());
        // Continue leaves route overview as well as hiding itself.
        keepOn.performClick();
        assertFalse(nv.isRouteOverviewNow() || overview.isSelected());
        assertEquals(View.GONE, keepOn.getVisibility());

        View traffic = v(R.style.Base_Widget_AppCompat_AutoCompleteTextView);
        traffic.performClick();
        assertTrue(nv.getMap().isTrafficEnabled() && traffic.isSelected());
        // A second click turns traffic off again, so the button toggles.
        traffic.performClick();
        assertFalse(nv.getMap().isTrafficEnabled() || traffic.isSelected());

        v(R.style.TextAppearance_StatusBar_EventContent_Time).performClick(); // back
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出导航?", shadowOf(exit).getMessage().toString());
        // Back only asks; the cancel callback waits for the positive button.
        assertFalse(calls.contains("onNaviCancel"));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(calls.contains("onNaviCancel"));
    }

    @Test
    public void compassTurnsNorthAndArrivalFreezesTheLayout() {
        View compass = v(R.style.Platform_AppCompat);
        nv.getMap().moveCamera(CameraUpdateFactory.changeBearing(90));
        assertEquals(View.VISIBLE, compass.getVisibility());
        // The compass turns against the map: a bearing of 90 shows as a rotation of 270.
        assertEquals(270, compass.getRotation(), 0.01);
        compass.performClick();
        idle();
        assertEquals(0, nv.getMap().getCameraPosition().bearing, 0);
        assertEquals(View.INVISIBLE, compass.getVisibility());
        // Turning north also shows the continue button, so it counts as leaving the locked view.
        assertEquals(View.VISIBLE, v(R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text).getVisibility());

        AMapNavi navi = AMapNavi.getInstance(activity);
        // One start and one end point close together; the fix simulated below sits on the end
        // point, which brings up the arrived view.
        navi.calculateDriveRoute(Collections.singletonList(new NaviLatLng(30.66, 104.06)),
                Collections.singletonList(new NaviLatLng(30.67, 104.07)), null, AMapNavi.DrivingDefault);
        idle();
        navi.startNavi(AMapNavi.GPSNaviMode);
        View arrived = v(R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.67);
        fix.setLongitude(104.07);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertEquals(View.VISIBLE, arrived.getVisibility());
        // Cleared so that only callbacks caused by the touch below are counted.
        calls.clear();
        v(R.style.Base_Theme_AppCompat_Light_Dialog).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
        idle(); // a map touch after arrival no longer unlocks
        assertEquals("[]", calls.toString());
    }
}
