/*
 * Starts LocationService, feeds it two GPS fixes and one failed fix, and checks what it keeps. The
 * last good coordinates must be stored as text in the mapAMapLocation preferences, and the bus
 * must carry one event per good fix. An Otto subscriber collects the events until it is
 * unregistered.
 */
package com.zalmebex.carhub.service;

import android.app.Application;
import android.content.*;
import android.location.*;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.squareup.otto.Subscribe;
import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationServiceTest extends AppTestBase {

    @Test
    public void eachFixIsStoredAndPostedOnTheBus() {
        Application app = RuntimeEnvironment.getApplication();
        List<LocationEvent> events = new ArrayList<>();
        Object fixes = new Object() {
            @Subscribe
            public void on(LocationEvent e) { events.add(e); }
        };
        EventBusProvider.getInstance().register(fixes);
        LocationService service = Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class))
                .create().startCommand(0, 0).get();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (double lat : new double[]{30.6598, 30.6611}) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(104.0657);
            shadowOf(lm).simulateLocation(fix);
            // Idling after each fix delivers it on the main thread before the next one is
            // simulated, which keeps their order.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Location none = new Location(LocationManager.GPS_PROVIDER); // a failed fix reports zero coordinates
        // A nonzero error code marks the fix as failed; it is passed straight to the service
        // rather than through the location manager.
        service.onLocationChanged(new AMapLocation(none) {
            public int getErrorCode() { return 12; }
        });
        EventBusProvider.getInstance().unregister(fixes);
        SharedPreferences prefs = app.getSharedPreferences("mapAMapLocation", Context.MODE_PRIVATE);
        // Still the second fix, so the failed fix with its zero coordinates was neither stored nor
        // posted.
        assertEquals("30.6611", prefs.getString("latitude", ""));
        assertEquals("104.0657", prefs.getString("longitude", ""));
        assertEquals(2, events.size());
        assertEquals(30.6611, events.get(1).Latitude, 1e-9);
        assertEquals(104.0657, events.get(1).Longitude, 1e-9);
    }
}
