// Backend stand-in: the ralnozo.apisdk services (Backend.SDK_ROUTE finds the service number and the
// action or table name). 6201 user, 6202 storage, 6203 track, 6204 geo, 6205 message, 6206 table store,
// 6207 send (SMS codes are made and kept here; nothing is really sent).
package server;

import java.util.*;

import static server.Backend.*;

class ServiceApi {

    /** Parameters of a 6206 GET that are not filters. */
    static final Set<String> PAGING = new HashSet<>(Arrays.asList("skip", "limit", "fetch"));

    final Backend b;

    ServiceApi(Backend b) {
        this.b = b;
    }

    Object handle(Req r, String service, String name) {
        switch (service) {
            case "6201": return user(r, name);
            case "6202": return upload(r);
            case "6203":
                Map<String, Object> t = r.all();
                t.put("_id", "T" + (++b.seq));
                t.put("created", now());
                b.tracks.add(t);
                return ok(t.get("_id"));
            case "6204": return geo(r, name);
            case "6205": // the broker is handed to known drivers only
                return b.driverOf(r.token()) == null ? err("1001") : ok(map("_id", "127.0.0.1:" + b.mqttPort));
            case "6206": return table(r, name);
            case "6207": return send(r, name);
        }
        return null;
    }

    /** register and login share the driver accounts of the PHP API. */
    Object user(Req r, String action) {
        String a = r.get("account"), p = r.get("password");
        if (!DriverApi.phone(a)) return err("1005");
        if (empty(p)) return err("1006");
        Map<String, Object> d = b.accounts.get(a);
        if ("register".equals(action)) {
            if (d != null) return err("1002");
            return ok(b.newDriver(a, p).get("identity"));
        }
        if (d == null) return err("1007");
        if (!d.get("password").equals(p)) return err("1006");
        return ok(b.php.view(d));
    }

    Object upload(Req r) {
        if (r.file == null) return err("1010");
        String n = r.fileName == null ? "" : r.fileName;
        String key = "F" + (++b.seq) + (n.lastIndexOf('.') >= 0 ? n.substring(n.lastIndexOf('.')) : ".jpg");
        b.files.put(key, r.file);
        return ok(map("_id", key, "name", n, "size", String.valueOf(r.file.length),
                "storageUrl", "http://" + r.host + "/storage/" + key));
    }

    Object geo(Req r, String action) {
        if ("update".equals(action)) {
            String id = r.get("resourceId");
            if (empty(id)) return err("1010");
            Map<String, Object> g = map("resourceId", id, "lng", r.get("lng"), "lat", r.get("lat"), "tag", r.get("tag"), "time", now());
            b.geo.put(id, g);
            return ok(id);
        }
        // find: positions within radius metres (default 5000) of lng/lat, nearest first
        double lng = num(r.get("lng")), lat = num(r.get("lat")), radius = r.get("radius") == null ? 5000 : num(r.get("radius"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : b.geo.values()) {
            double m = DriverApi.dist(lat, lng, num(g.get("lat")), num(g.get("lng")));
            if (m <= radius) {
                Map<String, Object> x = new LinkedHashMap<>(g);
                x.put("distance", String.valueOf(Math.round(m)));
                l.add(x);
            }
        }
        l.sort(Comparator.comparingDouble(x -> num(x.get("distance"))));
        return ok(l);
    }

    /** The generic table store: GET with filters, skip/limit and fetch=row; POST; PUT by condition; DELETE. */
    Object table(Req r, String name) {
        List<Map<String, Object>> rows = b.tables.computeIfAbsent(name, k -> new ArrayList<>());
        Map<String, Object> data = r.all();
        switch (r.method) {
            case "POST": return ok(insert(name, data));
            case "PUT": {
                int n = 0;
                for (Map<String, Object> row : rows) if (matches(row, r.query)) {
                    row.putAll(r.form);
                    n++;
                }
                return ok(String.valueOf(n));
            }
            case "DELETE": {
                int n = rows.size();
                rows.removeIf(row -> matches(row, data));
                return ok(String.valueOf(n - rows.size()));
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) if (matches(row, data)) found.add(row);
        int skip = (int) num(data.get("skip")), limit = data.get("limit") == null ? found.size() : (int) num(data.get("limit"));
        found = found.subList(Math.min(skip, found.size()), Math.min(found.size(), skip + Math.max(0, limit)));
        if ("row".equals(data.get("fetch"))) return found.isEmpty() ? err("1009") : ok(found.get(0));
        return ok(found);
    }

    String insert(String table, Map<String, Object> row) {
        row.put("_id", "R" + (++b.seq));
        row.putIfAbsent("created", now());
        b.tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
        return (String) row.get("_id");
    }

    static boolean matches(Map<String, Object> row, Map<String, ?> filter) {
        for (Map.Entry<String, ?> f : filter.entrySet())
            if (!PAGING.contains(f.getKey()) && !String.valueOf(str(f.getValue())).equals(str(row.get(f.getKey())))) return false;
        return true;
    }

    Object send(Req r, String action) {
        String to = r.get("to");
        switch (action) {
            case "smsVerifyCode":
                if (empty(to)) return err("1010");
                String code = String.valueOf(100000 + new Random().nextInt(900000));
                b.codes.put(to, code);
                return ok(code);
            case "checkVerifyCode":
                return r.get("code") != null && r.get("code").equals(b.codes.get(to)) ? ok("true") : err("1003");
            case "Email":
            case "smsNotice":
                Map<String, Object> m = r.all();
                m.put("_id", "M" + (++b.seq));
                m.put("kind", action);
                b.outbox.add(m);
                return ok(m.get("_id"));
        }
        return null;
    }
}
