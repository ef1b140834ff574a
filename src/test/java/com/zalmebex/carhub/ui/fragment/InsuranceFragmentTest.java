/*
 * Drives the insurance tab of MainActivity against the test backend. Rows in the "insurance" table
 * with status "1" become ViewPager pages, each with one selectable dot, and tapping a page opens
 * WebActivity on that row's link. A page picture comes either from a real upload to the storage
 * service or from the Cache under the MD5 of its address, so a picture the server lacks still
 * shows when it is cached. The second test covers an empty store, a stopped backend, a failed
 * picture download and a fragment destroyed mid-download, waiting each time for the loading dialog
 * to close, and leaves an empty store behind.
 */
package com.zalmebex.carhub.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.ui.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import ralnozo.framework.utils.Cache;
import ralnozo.framework.utils.MD5Util;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InsuranceFragmentTest extends AppTestBase {

    /** Uploads a picture to the storage service (6202) and returns the address it serves it at. */
    private static String upload() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example:6202/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "image/png");
        // The body is a 2x2 PNG written straight into the request stream, with no multipart
        // wrapping, matching the image/png content type.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", c.getOutputStream());
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // The reply must hold result.storageUrl, or this throws and fails the calling test before
        // any banner is inserted.
        return new JSONObject(reply).getJSONObject("result").getString("storageUrl");
    }

    /**
     * Status "1" marks a banner the tab shows and "0" one it skips, as the count of 2 pages out of
     * 3 rows in the first test shows.
     */
    private static Map<String, String> banner(String status, String pic, String link) {
        return row("status", status, "picUrl", pic, "linkUrl", link);
    }

    @Test
    public void activeBannersBecomePagesWithDotsAndATapOpensTheFirstLink() throws Exception {
        // cachedOnly names a file the storage service never received, so its page can get a
        // picture only from the Cache entry put below.
        String pic = upload(), cachedOnly = "http://api.service.example:6202/storage/not-on-server.png";
        Backend.insert("insurance", banner("1", pic, "http://ins.example/first"));
        Backend.insert("insurance", banner("0", upload(), "http://ins.example/old"));
        Backend.insert("insurance", banner("1", cachedOnly, "http://ins.example/second"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Cache cache = Cache.get(main);
        // The key is the MD5 of the address, and it is put before the tab is opened so the
        // fragment's lookup finds it.
        cache.put(MD5Util.Encode(cachedOnly), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        main.findViewById(R.id.main_nvInsurance).performClick();
        // Idling runs the tab switch and its posted work so the banner request starts.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.insurance_vPager);
        // Three rows with two active give two pages, and the wait covers the reply arriving from
        // the network.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // A second idle lets the dot views built for the new adapter be attached before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = main.findViewById(R.id.insurance_llyPager);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        // Changing the page moves the selection, so only the current page's dot is selected.
        pager.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        // The uploaded picture was fetched and stored under its MD5 key, so the fragment writes to
        // the cache as well as reading from it.
        assertNotNull(cache.getAsBitmap(MD5Util.Encode(pic)));

        // Page 0 is the first active row, so its link is the one WebActivity must load, and the
        // inactive row is skipped.
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("http://ins.example/first", shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
    }

    /** Opens the tab, waits for the loading dialog to close and gives the page count. */
    private static int pagesShown(ActivityController<MainActivity> c) {
        MainActivity main = c.setup().get();
        main.findViewById(R.id.main_nvInsurance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is taken right after idling, while the request is still under way.
        // Waiting for it to hide proves the fragment ended loading, whatever the outcome.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        ViewPager pager = main.findViewById(R.id.insurance_vPager);
        // A failed or empty load may leave no adapter, and that counts as zero pages.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void noBannersAFailedRequestOrPictureAndALeftScreenEndTheLoading() throws Exception {
        Backend.start(BROKER_PORT); // a store without banners
        Backend.useProxy();
        assertEquals(0, pagesShown(Robolectric.buildActivity(MainActivity.class)));
        // With the backend stopped the request fails, and loading must still end with no pages.
        Backend.stop();
        assertEquals(0, pagesShown(Robolectric.buildActivity(MainActivity.class)));
        Backend.start(BROKER_PORT);
        Backend.useProxy();
        Backend.insert("insurance", banner("1", upload(), "http://ins.example/a"));
        // This address has no file behind it and no cache entry, so its download fails and only
        // the uploaded banner becomes a page, giving 1.
        String missing = "http://api.carhub.example/storage/missing.png";
        Backend.insert("insurance", banner("1", missing, "http://ins.example/b"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        assertEquals(1, pagesShown(c));

        // The live tab is found so data can be fed straight into onDataSuccess, with no request.
        // The fed banner has an empty link.
        Fragment tab = c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InsuranceFragment).findFirst().get();
        ((InsuranceFragment) tab).onDataSuccess(new ArrayList<>(Collections.singletonList(new HashMap<>(banner("1", upload(), "")))));
        c.pause().stop().destroy(); // the screen is left while the picture downloads
        Thread.sleep(500); // the download ends meanwhile
        // This runs what the finished download posted back, against a destroyed activity. The test
        // has no assertion here and passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.start(BROKER_PORT); // leaves an empty store, as the class began with
        Backend.useProxy();
    }
}
