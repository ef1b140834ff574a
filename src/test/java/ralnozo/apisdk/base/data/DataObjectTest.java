/*
 * Runs DataObject create, select, update and remove requests against the insurance table, plus one
 * that fails, reading each answer through a listener that stores it in got. Requests go one at a
 * time, since request clears got, sends, and waits until a callback sets it.
 */
package ralnozo.apisdk.base.data;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DataObjectTest extends AppTestBase {

    /**
     * Holds the last answer, or "error " plus the code; only one request may be pending at a time.
     */
    private Object got;

    private DataObject data(String mode, String... body) {
        DataObject d = new DataObject(new DataListener() {
            public void onDataSuccess(Object o) { got = o; }
            public void onApiRequestError(String e) { got = "error " + e; }
        });
        d.RESTfulMode = mode;
        // body holds keys and values in turn, so an odd count would read past its end.
        for (int i = 0; i < body.length; i += 2) d.putString(body[i], body[i + 1]);
        return d;
    }

    private Object request(DataObject d) {
        got = null;
        d.Request("insurance");
        await(() -> got != null);
        return got;
    }

    private List<Map<String, String>> select() {
        // Only rows with status "1" are selected, so the row inserted with status "0" never shows
        // up.
        return (List<Map<String, String>>) request(data(DataObject.ACTION.SELECT, "status", "1"));
    }

    @Test
    public void createSelectUpdateRemove() {
        Backend.insert("insurance", Map.of("status", "0", "title", "下架"));
        String id = (String) request(data(DataObject.ACTION.CREATE, "status", "1", "title", "车险"));
        assertEquals(1, select().size());
        assertEquals(id, select().get(0).get("_id"));
        DataObject put = data(DataObject.ACTION.UPDATE, "title", "意外险");
        // Condition picks the rows to change, while the body holds the new field values.
        put.Condition.put("_id", id);
        assertEquals("1", request(put));
        assertEquals("意外险", select().get(0).get("title"));
        assertEquals("1", request(data(DataObject.ACTION.REMOVE, "_id", id)));
        assertTrue(select().isEmpty());
    }

    @Test
    public void serverErrorReachesTheListener() {
        // The select asks for one row by an _id no row has, and the server's code reaches
        // onApiRequestError.
        assertEquals("error 1009", request(data(DataObject.ACTION.SELECT, "fetch", "row", "_id", "none")));
    }
}
