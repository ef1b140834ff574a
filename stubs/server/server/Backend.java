// Backend stand-in: a plain replacement for the carHub PHP backend (api.*.example/index.php/...) and the
// ralnozo.apisdk services 6201-6207, which cannot be had. One JDK HTTP server, in-memory state, every reply
// computed from what was registered, stored or uploaded. The app reaches it through the JVM proxy setting
// (useProxy: http.proxyHost/http.proxyPort), so requests arrive in proxy form and are routed on host and path:
//   /index.php/...            the PHP API (DriverApi), whatever api host the screen used
//   /storage/<name>           files uploaded to 6202, served back
//   host:620x/<name>          the apisdk services (ServiceApi), name = action or table
// Public API for tests and the start launcher: startBroker, start, useProxy, stop, placeOrder, addDriver, ...
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;

public class Backend {

    /** Where the apisdk's requests land (ralnozo.apisdk.base.core.ApiHttp): "host:6206/table" gives 6206 and table. */
    static final Pattern SDK_ROUTE = Pattern.compile("^[^/]*:(620[1-7])/([^/?]*)");

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static Backend cur;

    HttpServer http;
    ExecutorService pool;
    int mqttPort;
    final DriverApi php = new DriverApi(this);
    final ServiceApi sdk = new ServiceApi(this);

    // ---- state ----
    int seq = 1000;
    final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();   // account -> driver
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();     // identity -> order
    final List<Map<String, Object>> cars = new ArrayList<>();
    final List<Map<String, Object>> records = new ArrayList<>();                // wallet records
    final Map<String, Map<String, Object>> pays = new LinkedHashMap<>();       // pay no -> pay order
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> geo = new LinkedHashMap<>();        // resourceId -> position
    final List<Map<String, Object>> tracks = new ArrayList<>();
    final Map<String, String> codes = new LinkedHashMap<>();                   // phone -> SMS code
    final List<Map<String, Object>> outbox = new ArrayList<>();                // e-mails, SMS notices
    /** The request headers last received for each path (tests check what a client sent). */
    public final Map<String, com.sun.net.httpserver.Headers> heard = new java.util.concurrent.ConcurrentHashMap<>();

    // ---- the server's own settings (tests may change them) ----
    public final Map<String, Object> version = map("num", "1", "breif", "", "url", "");
    public final List<Map<String, Object>> types = new ArrayList<>(Arrays.asList(
            map("identity", "0", "title", "个人司机", "industry", Arrays.asList(
                    map("identity", "11", "title", "出租车"), map("identity", "12", "title", "网约车"))),
            map("identity", "1", "title", "企业", "industry", Arrays.asList(
                    map("identity", "21", "title", "汽车租赁"), map("identity", "22", "title", "物流运输")))));
    public final List<Map<String, Object>> carData = new ArrayList<>(Arrays.asList(
            map("identity", "1", "title", "大众", "industry", Arrays.asList(
                    map("identity", "101", "title", "帕萨特"), map("identity", "102", "title", "朗逸"))),
            map("identity", "2", "title", "丰田", "industry", Arrays.asList(
                    map("identity", "201", "title", "凯美瑞"), map("identity", "202", "title", "卡罗拉")))));
    public double startPrice = 10, kmPrice = 2, minutePrice = 0.5;

    // ================= public API =================

    /** Starts a broker (mosquitto -p port) as a child process unless something already listens there. */
    public static synchronized void startBroker(int port) throws Exception {
        if (listening(port)) return;
        String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        Process p = new ProcessBuilder(exe, "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; i < 50 && !listening(port); i++) Thread.sleep(100);
    }

    /** Starts a fresh server (empty state) on a free port of 127.0.0.1; returns the port. */
    public static synchronized int start(int mqttPort) throws Exception {
        stop();
        Backend b = new Backend();
        b.mqttPort = mqttPort;
        b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        b.http.createContext("/", b::handle);
        b.pool = Executors.newCachedThreadPool();
        b.http.setExecutor(b.pool);
        b.http.start();
        cur = b;
        return port();
    }

    public static int port() {
        return cur.http.getAddress().getPort();
    }

    /** Points HttpURLConnection and OkHttp of this JVM at the server. */
    public static void useProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public static synchronized void stop() {
        if (cur != null) {
            cur.http.stop(0);
            cur.pool.shutdownNow();
            cur = null;
        }
    }

    public static Backend get() {
        return cur;
    }

    /** Places a passenger order (name, phone, start_addr, end_addr, latitude, longitude, end_latitude,
     * end_longitude), publishes it to the drivers; returns the stored order. */
    public static Map<String, Object> placeOrder(Map<String, String> in) {
        synchronized (cur) {
            return cur.php.placeOrder(in);
        }
    }

    /** Registers an active driver (status 1); returns the stored driver, its "identity" is the User_Token. */
    public static Map<String, Object> addDriver(String account, String password) {
        synchronized (cur) {
            return cur.newDriver(account, password);
        }
    }

    /** The stored driver of an account (live map: tests may change "status", "cash", ...), or null. */
    public static Map<String, Object> driver(String account) {
        return cur.accounts.get(account);
    }

    /** Adds a wallet record (type 1 income, -1 expense) to a driver's account. */
    public static void addRecord(String account, String type, String title, double money, String msg) {
        synchronized (cur) {
            cur.record(cur.accounts.get(account), type, title, money, msg);
        }
    }

    /** The SMS code the server made for a phone (what the SMS would bring), or null. */
    public static String smsCode(String phone) {
        return cur.codes.get(phone);
    }

    /** The pay orders stored by wallet/pay, by pay number. */
    public static Map<String, Map<String, Object>> pays() {
        return cur.pays;
    }

    /** Inserts a row into a 6206 table (as a POST would); returns its _id. */
    public static String insert(String table, Map<String, ?> row) {
        synchronized (cur) {
            return cur.sdk.insert(table, new LinkedHashMap<String, Object>(row));
        }
    }

    // ================= state helpers =================

    Map<String, Object> newDriver(String account, String password) {
        Map<String, Object> d = map("id", String.valueOf(++seq), "identity", token("D"), "account", account,
                "password", password, "phone", account, "name", null, "photo", null, "f4", null, "f5", null,
                "type", null, "industry", null, "status", "1", "cash", "0.00");
        accounts.put(account, d);
        return d;
    }

    Map<String, Object> driverOf(String token) {
        for (Map<String, Object> d : accounts.values()) if (d.get("identity").equals(token)) return d;
        return null;
    }

    void record(Map<String, Object> d, String type, String title, double money, String msg) {
        d.put("cash", money(num(d.get("cash")) + ("-1".equals(type) ? -money : money)));
        records.add(map("id", String.valueOf(++seq), "driver", d.get("identity"), "type", type, "title", title,
                "money", money(money), "created", now(), "msg", msg));
    }

    /** Publishes one message to each topic over the broker of mqttPort. */
    void publish(Collection<String> topics, String json) {
        try {
            MQTT m = new MQTT();
            m.setHost("127.0.0.1", mqttPort);
            m.setClientId(token("srv"));
            m.setConnectAttemptsMax(1);
            m.setReconnectAttemptsMax(0);
            BlockingConnection c = m.blockingConnection();
            c.connect();
            for (String t : topics) c.publish(t, json.getBytes(StandardCharsets.UTF_8), QoS.AT_LEAST_ONCE, false);
            c.disconnect();
        } catch (Exception e) {
            System.err.println("backend: publish failed: " + e);
        }
    }

    String token(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8) + (++seq);
    }

    // ================= HTTP =================

    /** One request, its parameters merged from the query, a form, multipart or JSON body; a raw body is a file. */
    static class Req {
        String method, host, path;
        com.sun.net.httpserver.Headers headers;
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        Map<String, Object> json;
        byte[] file;
        String fileName;

        String get(String k) {
            String v = form.get(k);
            return v == null ? query.get(k) : v;
        }

        Map<String, Object> all() {
            Map<String, Object> m = new LinkedHashMap<>(query);
            m.putAll(form);
            if (json != null) m.putAll(json);
            return m;
        }

        String token() {
            String t = headers.getFirst("UserToken");
            return empty(t) ? get("spidentity") : t;
        }
    }

    void handle(HttpExchange ex) {
        try {
            Req r = parse(ex);
            heard.put(r.path, r.headers);
            Object out;
            synchronized (this) {
                if (r.path.startsWith("/storage/") && files.containsKey(r.path.substring(9))) {
                    byte[] f = files.get(r.path.substring(9));
                    String type = URLConnection.guessContentTypeFromName(r.path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, f);
                    return;
                }
                if (r.path.startsWith("/index.php/")) out = php.handle(r, r.path.substring(11));
                else {
                    Matcher m = SDK_ROUTE.matcher(r.host + r.path);
                    out = m.find() ? sdk.handle(r, m.group(1), m.group(2)) : null;
                }
            }
            if (out instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            else send(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(out == null ? err("404") : out).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", GSON.toJson(err("500")).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        URI u = ex.getRequestURI();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.headers = ex.getRequestHeaders();
        r.host = u.getHost() != null ? u.getHost() + (u.getPort() > 0 ? ":" + u.getPort() : "")
                : String.valueOf(r.headers.getFirst("Host"));
        r.path = u.getRawPath() == null ? "/" : u.getRawPath();
        decode(u.getRawQuery(), r.query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(r.headers.getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (body.length == 0) return r;
        if (ct.startsWith("multipart/")) multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        else if (ct.contains("json")) r.json = GSON.fromJson(text, LinkedHashMap.class);
        else if (ct.contains("x-www-form-urlencoded")) decode(text, r.form);
        else r.file = body;
        return r;
    }

    static void multipart(Req r, byte[] body, String boundary) throws Exception {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                r.file = data.getBytes(StandardCharsets.ISO_8859_1);
                r.fileName = file.group(1);
            } else if (name.find()) {
                r.form.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static void decode(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    static boolean listening(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ================= replies and small helpers =================

    /** {status:true, errors:"", result}, with JSON nulls turned into the string "null" the screens compare with. */
    static Map<String, Object> ok(Object result) {
        return map("status", true, "errors", "", "result", clean(result));
    }

    static Map<String, Object> err(String code) {
        return map("status", false, "errors", code, "result", "");
    }

    static Object clean(Object v) {
        if (v == null) return "null";
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put(String.valueOf(e.getKey()), clean(e.getValue()));
            return m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<?>) v) l.add(clean(o));
            return l;
        }
        return v;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? null : v instanceof String ? (String) v : v instanceof Map || v instanceof List ? GSON.toJson(v) : String.valueOf(v);
    }

    static boolean empty(Object v) {
        return v == null || "".equals(v) || "null".equals(v);
    }

    static double num(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
