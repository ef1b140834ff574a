/*
 * Checks how ApiRequest's parsers treat a false status, JSON null values and text that is not
 * JSON.
 */
package ralnozo.framework.http;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ApiRequestTest extends AppTestBase {

    @Test
    public void parsersOnStatusFalseJsonNullAndBadText() {
        ApiRequest p = new ApiRequest();
        ApiRequestResult r = p.ResultToMap("{\"status\":false,\"errors\":\"1006\",\"result\":\"\"}");
        assertFalse(r.isStatus());
        assertEquals("1006", r.getErrors());
        // With status false, the empty result is not turned into a map.
        assertNull(r.getMapObject());

        // Every parser turns a JSON null into the string null, whether in maps, in lists or as a
        // bare ret value.
        assertEquals("null", p.ResultToMap("{\"status\":true,\"result\":{\"name\":null}}").getMapObject().get("name"));
        String list = "{\"status\":true,\"result\":[{\"photo\":null}]}";
        assertEquals("null", p.ResultToListMap(list).getListMapObject().get(0).get("photo"));
        assertEquals("null", p.ResultToListMapObject(list).getListMapObjectData().get(0).get("photo"));
        assertEquals("null", p.ResultToRet("{\"status\":true,\"result\":null}").getRet());

        // Text that is not JSON does not throw. It gives status false with error 0000.
        r = p.ResultToRet("<html></html>");
        assertFalse(r.isStatus());
        assertEquals("0000", r.getErrors());
    }
}
