/*
 * Stores two driver positions through GeoObject update requests, then finds them from a nearby
 * point, checking their order and that a refused update reports its error code. Each request uses
 * a new GeoObject and listener, so the positions persist only on the server side.
 */
package ralnozo.apisdk.base.geo;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class GeoObjectTest extends AppTestBase {

    /** Runs one request and gives what reached the listener. */
    private static List<Object> request(String action, String... kv) {
        // Collects every callback, so the first entry is whichever answer came first.
        List<Object> r = new ArrayList<>();
        GeoObject geo = new GeoObject(new GeoListener() {
            public void onGeoUpdateSuccess(String id) { r.add(id); }
            public void onGeoFindSuccess(List<HashMap<String, String>> ret) { r.add(ret); }
            public void onApiRequestError(String errors) { r.add("error " + errors); }
        });
        geo.setAction(action);
        for (int i = 0; i < kv.length; i += 2) geo.putString(kv[i], kv[i + 1]);
        geo.Request();
        await(() -> !r.isEmpty());
        return r;
    }

    @Test
    public void updatedPositionsAreFoundNearestFirstAndRefusalsReportTheirCode() {
        assertEquals("D1", request(GeoObject.ACTION.UPDATE, "resourceId", "D1", "lng", "104.0657", "lat", "30.6598").get(0));
        request(GeoObject.ACTION.UPDATE, "resourceId", "D2", "lng", "104.0800", "lat", "30.6700");
        // Such a string is a different object from the literal, so the find action must be matched
        // by its characters.
        String find = new StringBuilder("find").toString(); // an action built at run time
        // The query point is 0.001 from D2 in both lng and lat, but 0.0133 in lng and 0.0092 in
        // lat from D1, so D2 comes first.
        List<HashMap<String, String>> near = (List<HashMap<String, String>>) request(find, "lng", "104.0790", "lat", "30.6690").get(0);
        assertEquals(2, near.size());
        assertEquals("D2", near.get(0).get("resourceId"));
        assertEquals("D1", near.get(1).get("resourceId"));
        // The same update without a resourceId is refused, and its code arrives prefixed with
        // "error ".
        assertEquals("error 1010", request(GeoObject.ACTION.UPDATE, "lng", "104.0657", "lat", "30.6598").get(0));
    }
}
