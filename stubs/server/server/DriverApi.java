// Backend stand-in: the carHub PHP API (path after /index.php/, on whichever api host the screen used).
// The driver is the one whose "identity" the UserToken header (else the spidentity parameter) carries.
// Error codes as the screens' error_10xx strings read them: 1002 该手机号已注册, 1003 验证码错误 (6207),
// 1005 手机号码不正确, 1006 账号或密码错误, 1007 该账号不存在, 1014 司机类型不正确; and the stand-in's own:
// 1001 未登录, 1008 订单已被抢, 1009 不存在, 1010 参数不完整. A frozen driver logs in with status "0".
// Passenger side: carHub_User/v1_0_orderExpect/add (name, phone, start_addr, end_addr, latitude, longitude,
// end_latitude, end_longitude), also Backend.placeOrder, stores the order and publishes its JSON to the MQTT
// topic of every driver known (topic = User_Token).
package server;

import java.util.*;

import static server.Backend.*;

class DriverApi {

    final Backend b;

    DriverApi(Backend b) {
        this.b = b;
    }

    Object handle(Req r, String key) {
        switch (key) {
            case "carHub_Comm/v1_0_system/getDriverVersion": return ok(b.version);
            case "carHub_Driver/v1_0_initialize/type": return ok(b.types);
            case "carHub_Driver/v1_0_resource/getCarData": return ok(b.carData);
            case "carHub_Driver/v1_0_account/login": return login(r);
            case "carHub_Driver/v1_0_account/register": return register(r);
            case "carHub_Driver/v1_0_account/resetPassword": return reset(r);
            case "carHub_Driver/v1_0_account/profile": return page(r);
            case "carHub_User/v1_0_orderExpect/add": {
                Map<String, String> in = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : r.all().entrySet()) in.put(e.getKey(), str(e.getValue()));
                return ok(placeOrder(in));
            }
        }
        Map<String, Object> d = b.driverOf(r.token());
        if (d == null) return key.startsWith("carHub_") ? err("1001") : null;
        switch (key) {
            case "carHub_Driver/v1_0_my/profile": return ok(profile(d));
            case "carHub_Driver/v1_0_my/editProfile":
                for (String k : new String[]{"name", "phone", "photo", "f4", "f5"}) if (r.get(k) != null) d.put(k, r.get(k));
                return ok(profile(d));
            case "carHub_Driver/v1_0_resource/add": return addCar(r, d);
            case "carHub_Driver/v1_0_resource/get": return ok(cars(d));
            case "carHub_Driver/v1_0_resource/setDefault":
                Map<String, Object> car = null;
                for (Map<String, Object> c : cars(d)) if (c.get("identity").equals(r.get("identity"))) car = c;
                if (car == null) return err("1010");
                for (Map<String, Object> c : cars(d)) c.put("default", c == car ? "1" : "0");
                return ok(car);
            case "carHub_Driver/v1_0_resource/getAllLincese":
                List<Object> plates = new ArrayList<>();
                for (Map<String, Object> c : cars(d)) if (!empty(c.get("lincese"))) plates.add(c.get("lincese"));
                return ok(plates);
            case "carHub_Driver/v1_0_orderExpect/confirm": return confirm(r, d);
            case "carHub_Driver/v1_0_orderExpect/start": return start(r, d);
            case "carHub_Driver/v1_0_orderExpect/over": return over(r, d);
            case "carHub_Driver/v1_0_orderExpect/getList": return getList(r, d);
            case "carHub_Driver/v1_0_wallet/pay":
                if (num(r.get("money")) <= 0) return err("1010");
                Map<String, Object> p = map("no", "P" + (++b.seq), "money", money(num(r.get("money"))),
                        "pay_way", r.get("pay_way"), "driver", d.get("identity"), "paid", "0", "created", now());
                b.pays.put((String) p.get("no"), p);
                return ok(p);
            case "carHub_Driver/v1_0_wallet/record":
                List<Map<String, Object>> list = new ArrayList<>();
                String type = r.get("type");
                for (Map<String, Object> x : b.records)
                    if (x.get("driver").equals(d.get("identity")) && (empty(type) || "0".equals(type) || type.equals(x.get("type"))))
                        list.add(0, x);
                return ok(list);
        }
        return key.startsWith("carHub_") ? err("404") : null;
    }

    // ---------- account ----------

    Object login(Req r) {
        Map<String, Object> d = b.accounts.get(r.get("account"));
        if (!phone(r.get("account"))) return err("1005");
        if (d == null) return err("1007");
        if (!d.get("password").equals(r.get("password"))) return err("1006");
        return ok(view(d));
    }

    Object register(Req r) {
        String a = r.get("account"), p = r.get("password"), t = r.get("type"), i = r.get("industry");
        if (!phone(a)) return err("1005");
        if (empty(p) || p.length() < 6) return err("1006");
        if (b.accounts.containsKey(a)) return err("1002");
        Map<String, Object> type = find(b.types, t);
        if (type == null || find((List<Map<String, Object>>) type.get("industry"), i) == null) return err("1014");
        Map<String, Object> d = b.newDriver(a, p);
        d.put("type", t);
        d.put("industry", i);
        d.put("status", "2"); // 资料待完善: becomes 1 once a car or enterprise is added
        return ok(view(d));
    }

    Object reset(Req r) {
        Map<String, Object> d = b.accounts.get(r.get("account"));
        String p = r.get("password");
        if (!phone(r.get("account"))) return err("1005");
        if (d == null) return err("1007");
        if (empty(p) || p.length() < 6 || !p.equals(r.get("rePassword"))) return err("1006");
        d.put("password", p);
        return ok(true);
    }

    /** The page Perfectinformation opens: the picked type and industry, from the stored types. */
    Object page(Req r) {
        Map<String, Object> t = find(b.types, r.get("type"));
        Map<String, Object> i = t == null ? null : find((List<Map<String, Object>>) t.get("industry"), r.get("industry"));
        return "<html><head><meta charset=\"utf-8\"><title>完善资料</title></head><body><h3>完善资料</h3>"
                + "<p>类型：" + (t == null ? "未知" : t.get("title")) + "</p><p>行业：" + (i == null ? "未知" : i.get("title"))
                + "</p><p>请补充车辆或企业资料，审核通过后即可接单。</p></body></html>";
    }

    Map<String, Object> view(Map<String, Object> d) {
        Map<String, Object> v = new LinkedHashMap<>(d);
        v.remove("password");
        return v;
    }

    Map<String, Object> profile(Map<String, Object> d) {
        Map<String, Object> p = view(d);
        String today = now().substring(0, 10);
        int all = 0, todays = 0;
        double total = 0;
        for (Map<String, Object> o : b.orders.values()) {
            if (!d.get("identity").equals(o.get("driver")) || !"3".equals(o.get("status"))) continue;
            all++;
            if (String.valueOf(o.get("real_endtime")).startsWith(today)) {
                todays++;
                total += num(o.get("total_price"));
            }
        }
        p.put("today_orders", String.valueOf(todays));
        p.put("today_total", money(total));
        p.put("orders", String.valueOf(all));
        List<Map<String, Object>> cs = cars(d);
        p.put("car_brand", cs.isEmpty() ? null : cs.get(0).get("brand"));
        p.put("car_name", cs.isEmpty() ? null : cs.get(0).get("name"));
        return p;
    }

    // ---------- cars ----------

    Object addCar(Req r, Map<String, Object> d) {
        if (empty(r.get("name"))) return err("1010");
        Map<String, Object> c = map("identity", "C" + (++b.seq), "driver", d.get("identity"), "type", r.get("type"),
                "brand", r.get("brand"), "name", r.get("name"), "lincese", r.get("lincese"), "default", cars(d).isEmpty() ? "1" : "0");
        for (String k : new String[]{"f1", "f2", "f3", "f4", "f5"}) c.put(k, r.get(k));
        c.put("brand_url", c.get("f3"));
        c.put("remark", r.get("lincese") == null ? "" : " " + r.get("lincese"));
        b.cars.add(c);
        if ("2".equals(d.get("status"))) d.put("status", "1");
        return ok(c);
    }

    /** The driver's cars, the default one first. */
    List<Map<String, Object>> cars(Map<String, Object> d) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : b.cars)
            if (c.get("driver").equals(d.get("identity"))) l.add("1".equals(c.get("default")) ? 0 : l.size(), c);
        return l;
    }

    // ---------- orders ----------

    Map<String, Object> placeOrder(Map<String, String> in) {
        Map<String, Object> o = new LinkedHashMap<>();
        double km = Math.round(dist(num(in.get("latitude")), num(in.get("longitude")),
                num(in.get("end_latitude")), num(in.get("end_longitude"))) / 100) / 10.0;
        double min = Math.max(1, Math.round(km * 2)), sp = b.startPrice, kp = b.kmPrice, mp = b.minutePrice;
        o.put("identity", b.token("O"));
        o.put("id", String.valueOf(++b.seq));
        o.put("orderid", "CH" + now().replaceAll("\\D", "") + b.seq);
        o.put("name", in.getOrDefault("name", "乘客"));
        o.put("phone", in.get("phone"));
        o.put("type", "1");
        o.put("start_addr", in.get("start_addr"));
        o.put("start_street", in.get("start_addr"));
        o.put("end_addr", in.get("end_addr"));
        o.put("end_street", in.get("end_addr"));
        for (String k : new String[]{"latitude", "longitude", "end_latitude", "end_longitude"}) o.put(k, in.get(k));
        o.put("expect_km", str(km));
        o.put("times", str(min));
        o.put("start_time", now());
        o.put("start_price", money(sp));
        o.put("km_price", money(kp));
        o.put("minute_price", money(mp));
        o.put("expect_price", money(sp + km * kp + min * mp));
        o.put("formula", "起步价" + money(sp) + "元+" + money(kp) + "元/公里+" + money(mp) + "元/分钟");
        o.put("status", "0");
        o.put("pay_state", "0");
        o.put("driver", null);
        o.put("real_endtime", null);
        b.orders.put((String) o.get("identity"), o);
        Set<String> topics = new LinkedHashSet<>();
        for (Map<String, Object> d : b.accounts.values()) topics.add((String) d.get("identity"));
        b.publish(topics, GSON.toJson(clean(o)));
        return o;
    }

    Object confirm(Req r, Map<String, Object> d) {
        Map<String, Object> o = b.orders.get(r.get("identity"));
        if (o == null || "-1".equals(o.get("status"))) return err("1009");
        if (o.get("driver") != null && !o.get("driver").equals(d.get("identity"))) return err("1008");
        o.put("driver", d.get("identity"));
        o.put("status", "1");
        return ok(o);
    }

    Map<String, Object> mine(Req r, Map<String, Object> d) {
        for (Map<String, Object> o : b.orders.values())
            if (d.get("identity").equals(o.get("driver")) && o.get("orderid").equals(r.get("orderid")))
                return o;
        return null;
    }

    Object start(Req r, Map<String, Object> d) {
        Map<String, Object> o = mine(r, d);
        if (o == null) return err("1009");
        o.put("status", "2");
        return ok(o);
    }

    /** Fare = start price + kilometres x price per km + minutes x price per minute. */
    Object over(Req r, Map<String, Object> d) {
        Map<String, Object> o = mine(r, d);
        if (o == null) return err("1009");
        if (!"3".equals(o.get("status"))) {
            double km = num(r.get("kilometre")), min = num(r.get("time"));
            double sp = num(o.get("start_price")), kp = km * num(o.get("km_price")), mp = min * num(o.get("minute_price"));
            o.put("real_km", str(km));
            o.put("real_time", str(min));
            o.put("metre_price", money(kp));
            o.put("time_price", money(mp));
            o.put("total_price", money(sp + kp + mp));
            o.put("status", "3");
            o.put("real_endtime", now());
            b.record(d, "1", "订单收入", sp + kp + mp, "订单" + o.get("orderid"));
        }
        int count = 0;
        for (Map<String, Object> x : b.orders.values()) if (d.get("identity").equals(x.get("driver")) && "3".equals(x.get("status"))) count++;
        return ok(map("orderid", o.get("orderid"), "start_price", o.get("start_price"), "metre_price", o.get("metre_price"),
                "time_price", o.get("time_price"), "total_price", o.get("total_price"), "ordercount", String.valueOf(count)));
    }

    /** The driver's orders, newest first, 10 a page (page counts from 1). */
    Object getList(Req r, Map<String, Object> d) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : b.orders.values()) if (d.get("identity").equals(o.get("driver"))) l.add(0, o);
        int from = (int) Math.max(0, (num(r.get("page")) - 1) * 10);
        return ok(from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + 10)));
    }

    static boolean phone(String a) {
        return a != null && a.matches("1\\d{10}");
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String identity) {
        if (l != null) for (Map<String, Object> m : l) if (m.get("identity").equals(identity)) return m;
        return null;
    }

    /** Great-circle distance in metres. */
    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), c = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * c * c));
    }
}
