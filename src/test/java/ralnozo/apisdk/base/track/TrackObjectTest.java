/*
 * Sends one track point, a resource id with longitude and latitude, through TrackObject.Request
 * and checks that the listener gets an id of T followed by digits. A failure is recorded as "error
 * " plus its code and then fails the pattern check with that text as the message.
 */
package ralnozo.apisdk.base.track;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class TrackObjectTest extends AppTestBase {

    @Test
    public void requestStoresThePointAndAnswersItsId() {
        List<String> r = new ArrayList<>();
        TrackObject track = new TrackObject();
        track.putString("resourceId", "D1");
        track.putString("lng", "104.0657");
        track.putString("lat", "30.6598");
        track.Request(new TrackListener() {
            public void onTrackSuccess(String ret) { r.add(ret); }
            public void onApiRequestError(String errors) { r.add("error " + errors); }
        });
        await(() -> !r.isEmpty());
        assertTrue(r.get(0), r.get(0).matches("T\\d+"));
    }
}
