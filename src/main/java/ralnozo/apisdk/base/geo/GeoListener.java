/*
 * Receives a geo update's returned id, a find's list of rows, or an error string.
 */
package ralnozo.apisdk.base.geo;

import java.util.HashMap;
import java.util.List;

public interface GeoListener {
    public void onGeoUpdateSuccess(String id);
    public void onGeoFindSuccess(List<HashMap<String,String>> ret);
    public void onApiRequestError(String errors);
}
