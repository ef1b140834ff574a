/*
 * Base class for Robolectric tests with a paused main looper. For each test class it starts the
 * broker, then Backend bound to it, then routes the app's HTTP to Backend, and shuts Backend down
 * afterwards. The static helpers let tests wait on cross-thread replies, follow started
 * activities, read and fill text views, post raw forms and run apisdk calls synchronously.
 */
package com.zalmebex.carhub;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import ralnozo.apisdk.base.core.ApiCallback;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test class against a fresh backend stand-in, reached over the proxy setting, and the broker. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    public static final int BROKER_PORT = 1883;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The broker starts first because Backend is given its port.
        Backend.startBroker(BROKER_PORT);
        Backend.start(BROKER_PORT);
        Backend.useProxy();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        // Ten-second deadline; the condition is tested before each round, so one that already
        // holds returns at once without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // In paused mode, work posted to the main thread runs only here; the short sleep gives
            // network threads time to reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Builds the activity that the given one started last, asserting its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Taking the intent consumes it, so a second call for the same start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Posts a form to the PHP API (carHub_Driver/path) as the driver of token; returns the reply text. */
    public static String post(String token, String path, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        // kv alternates names and values, so ("a","1","b","2") sends a=1 and b=2; an odd count
        // throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url("http://api.carhub.example/index.php/" + path)
                .header("UserToken", token).post(f.build()).build();
        // Runs synchronously on the calling thread and reads the whole body as text.
        return new OkHttpClient().newCall(r).execute().body().string();
    }

    public static Map<String, String> row(String... kv) {
        Map<String, String> m = new HashMap<>();
        // A repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Runs one apisdk request and waits for its answer: the result, or "E" + the error code. */
    public static Object call(Consumer<ApiCallback> request) {
        // One-element arrays let the anonymous callback write results back, since captured locals
        // must be effectively final.
        Object[] out = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ApiCallback() {
            public void onFinish(Object obj) {
                out[0] = obj;
                done[0] = true;
            }

            public void onErrors(String errors) {
                // An error code such as 1001 comes back as "E1001", so tests can tell it apart
                // from a string result.
                out[0] = "E" + errors;
                done[0] = true;
            }
        });
        // Returns only after one of the callbacks has run, while await keeps the main looper
        // turning so that it can.
        await(() -> done[0]);
        return out[0];
    }
}
