/*
 * Exercises the ECommerce module's category, comment, cart, order and goods requests and
 * advert.getCategory, seeding tables directly through Backend.insert. Values set with putString
 * are staged for the next request only: they are set again before each request that needs them,
 * and the advert test shows a second getCategory without them returns every row. Each request is
 * given a callback by call, and its answer is read back as call's result. The second test also
 * checks that two requests pending on one ECommerce instance each answer their own callback.
 */
package ralnozo.apisdk.modules;

import com.zalmebex.carhub.AppTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;

/** ECommerce and advert.getCategory against the table store 6206. */
public class ECommerceAdvertTest extends AppTestBase {

    @Test
    public void categoryCommentsCartAndOrders() throws Exception {
        Backend.insert("_ec_category", row("parent", "0", "title", "整车"));
        Backend.insert("_ec_category", row("parent", "9", "title", "配件"));
        String goods = Backend.insert("_ec_goods", row("type", "rental", "title", "轩逸"));
        ECommerce ec = new ECommerce();
        // Only categories with parent "0" come back, so the row with parent "9" is left out.
        List<Map<String, String>> cats = (List<Map<String, String>>) call(cb -> ec.getCategory("0", cb));
        assertEquals(1, cats.size());
        assertEquals("整车", cats.get(0).get("title"));

        ec.putString("content", "车况很好");
        // The comment text comes from the staged content, while the goods is named by the key and
        // value passed in.
        call(cb -> ec.addGoodsComment("goodsId", goods, cb));
        List<Map<String, String>> comments = (List<Map<String, String>>) call(cb -> ec.getGoodsComment("goodsId", goods, cb));
        assertEquals("车况很好", comments.get(0).get("content"));

        ec.putString("user", "D1");
        ec.putString("goodsId", goods);
        // Both users add the same goods, so the cart holds two rows for it.
        call(ec::addToCart);
        ec.putString("user", "D2");
        ec.putString("goodsId", goods);
        call(ec::addToCart);
        assertEquals(goods, ((List<Map<String, String>>) call(cb -> ec.getCart("user", "D1", cb))).get(0).get("goodsId"));
        ec.putString("user", "D2");
        // With user D2 staged, the delete takes D2's row; clearCart then takes D1's, so a look-up
        // by goods finds nothing.
        call(ec::delToCart);
        call(cb -> ec.clearCart("user", "D1", cb));
        assertEquals(0, ((List<?>) call(cb -> ec.getCart("goodsId", goods, cb))).size());

        ec.putString("user", "D1");
        ec.putString("address", "成都市 天府大道北段, 1号");
        HashMap<String, Object> line = new HashMap<>();
        line.put("goodsId", goods);
        line.put("num", 2);
        // One order line for two units of the goods; the staged user and address go with the
        // order.
        call(cb -> ec.CreateOrder(new ArrayList<>(Collections.singletonList(line)), cb));
        List<Map<String, Object>> orders = (List<Map<String, Object>>) call(cb -> ec.listOrder("user", "D1", cb));
        // orderGoods comes back as a JSONArray of the lines, not as a list of maps.
        JSONObject ordered = ((JSONArray) orders.get(0).get("orderGoods")).getJSONObject(0);
        assertEquals(goods, ordered.getString("goodsId"));
        assertEquals(2, ordered.getInt("num"));
        // The address comes back unchanged, comma and space included.
        assertEquals("成都市 天府大道北段, 1号", orders.get(0).get("address"));
    }

    @Test
    public void goodsPagesEndEmptyAndAnUnknownGoodsAnswersItsError() {
        for (String t : new String[]{"甲", "乙", "丙"}) Backend.insert("_ec_goods", row("type", "paging", "title", t));
        ECommerce ec = new ECommerce();
        ec.putString("type", "paging");
        // Pages count from 0 with two per page: page 0 holds 甲 and 乙, page 1 holds only 丙, and
        // page 2 is empty.
        assertEquals("丙", ((List<Map<String, String>>) call(cb -> ec.listGoods(1, 2, cb))).get(0).get("title"));
        ec.putString("type", "paging");
        assertEquals(0, ((List<?>) call(cb -> ec.listGoods(2, 2, cb))).size());
        ec.putString("_id", "R-none");
        // An unknown _id answers with error text, which comes back as the result.
        assertEquals("E1009", call(ec::getGoodsDetail));

        Object[] both = new Object[2]; // two requests in flight on one instance each answer their own caller
        ec.putString("type", "paging");
        ec.listGoods(0, 10, new ralnozo.apisdk.base.core.ApiCallback() {
            public void onFinish(Object obj) { both[0] = obj; }
            public void onErrors(String errors) { both[0] = errors; }
        });
        ec.getGoodsDetail(new ralnozo.apisdk.base.core.ApiCallback() {
            public void onFinish(Object obj) { both[1] = obj; }
            public void onErrors(String errors) { both[1] = errors; }
        });
        await(() -> both[0] != null && both[1] != null);
        // Page 0 with size 10 gets all three paging rows.
        assertEquals(3, ((List<?>) both[0]).size());
        // The detail answer is a single map of a paging goods.
        assertEquals("paging", ((Map<?, ?>) both[1]).get("type"));
    }

    @Test
    public void advertCategoryFiltersByTheStagedTermsOnce() {
        Backend.insert("_advert_main", row("position", "home", "title", "春节活动"));
        Backend.insert("_advert_main", row("position", "mine", "title", "保险优惠"));
        advert ad = new advert();
        ad.putString("position", "home");
        List<Map<String, String>> home = (List<Map<String, String>>) call(ad::getCategory);
        assertEquals(1, home.size());
        assertEquals("春节活动", home.get(0).get("title"));
        // The position term was used by the first request and not staged again, so the second
        // request gets both adverts.
        assertEquals(2, ((List<?>) call(ad::getCategory)).size());
    }
}
