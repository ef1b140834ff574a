/*
 * Starts two screens directly with Robolectric and checks them. The waiting screen's single button
 * first turns the trip on and relabels itself, and a second press opens RouteEndActivity. The
 * location test screen reads the last known GPS fix, reports fixes delivered later and the
 * difference between two readings, and sends a route intent to a navigation app's package once
 * that package is installed.
 */
package com.zalmebex.carhub.ui.user;

import android.content.*;
import android.content.pm.PackageInfo;
import android.location.*;
import android.os.Looper;
import android.widget.TextView;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.order.RouteEndActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app opens, started directly. */
public class DirectScreensTest extends AppTestBase {

    @Test
    public void waitingPassengersStartsTheTripThenEndsIt() {
        WaitingPassengersActivity w = Robolectric.buildActivity(WaitingPassengersActivity.class).setup().get();
        TextView button = w.findViewById(R.id.waiting_passeng_but);
        // The first click only changes the button label and the title, and starts nothing.
        button.performClick();
        assertEquals("结束行程", button.getText().toString());
        assertEquals("行程中", text(w, com.hy.frame.R.id.head_vTitle));
        assertNull(shadowOf(w).getNextStartedActivity());
        // The same button now opens RouteEndActivity.
        button.performClick();
        assertEquals(RouteEndActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void testOneShowsFixesComparesGpsAndOpensAMap() {
        TestOne t = Robolectric.buildActivity(TestOne.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        LocationManager lm = (LocationManager) t.getSystemService(Context.LOCATION_SERVICE);
        // The button reads this last known location when no fix has been delivered yet.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        t.findViewById(R.id.btn_getLocation).performClick(); // before AMap's first fix
        assertEquals("第1次获取 纬度：30.66\t经度:104.06", text(t, R.id.txt_show_position));
        // simulateLocation hands the fix to registered listeners; idling the main looper runs
        // their callbacks so the text updates.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第1次定位：30.66 104.06", text(t, R.id.txt_show));
        t.findViewById(R.id.btn_getLocation).performClick();
        // Both readings hold the same coordinates, so the reported difference is 0.0.
        assertEquals("第2次获取 纬度：30.66\t经度:104.06 定位差：0.0", text(t, R.id.txt_show_position));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // With this package installed, the screen targets it, and the intent is limited to it,
        // which getPackage shows.
        shadowOf(t.getPackageManager()).installPackage(amap);
        t.findViewById(R.id.btn_goTwoAct).performClick();
        Intent navi = shadowOf(t).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The data string must carry these fixed destination coordinates.
        assertTrue(navi.getDataString(), navi.getDataString().contains("lat=30.462333&lon=104.16886"));
    }
}
