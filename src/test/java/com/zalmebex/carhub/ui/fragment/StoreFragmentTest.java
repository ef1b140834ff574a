/*
 * Opens the store tab and checks its WebView. The mall page must be loaded with AppName, a
 * 48-character SecureKey and the user token as extra headers, and a "js" interface of the
 * framework type must be attached. The progress bar must follow the chrome client's progress and
 * hide at 100, and the framework WebViewClient must load followed links in the same view.
 */
package com.zalmebex.carhub.ui.fragment;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import ralnozo.framework.extend.WebViewClientExend;
import ralnozo.framework.extend.WebViewInterfaceExend;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreFragmentTest extends AppTestBase {

    @Test
    public void storeTabLoadsTheMallWithHeadersProgressAndJsInterface() {
        // The token is set before the tab opens, so the headers sent with the page load can carry
        // it.
        Constants.User_Token = (String) Backend.addDriver("13900139000", "123456").get("identity");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_nvStore).performClick();
        // Idling runs the tab switch and the fragment's first page load.
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = main.findViewById(R.id.web_wvView);
        ShadowWebView sw = shadowOf(web);
        assertEquals("http://store.mall.example/index.php/mobile", sw.getLastLoadedUrl());
        Map<String, String> headers = sw.getLastAdditionalHttpHeaders();
        assertEquals("carHub", headers.get("AppName"));
        // Only the key's length is checked, not its value.
        assertEquals(48, headers.get("SecureKey").length());
        assertEquals(Constants.User_Token, headers.get("UserToken"));
        assertTrue(sw.getJavascriptInterface("js") instanceof WebViewInterfaceExend);

        ProgressBar bar = main.findViewById(R.id.web_pbBar);
        // Progress is fed by calling the chrome client directly. At 40 the bar stays visible at
        // that value.
        sw.getWebChromeClient().onProgressChanged(web, 40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // 100 marks the end of loading, after which the bar is gone.
        sw.getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());

        assertTrue(sw.getWebViewClient() instanceof WebViewClientExend);
        // Returning true means the client handled the link itself, and the last loaded URL shows
        // it went to the same WebView.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://store.mall.example/index.php/goods/7"));
        assertEquals("http://store.mall.example/index.php/goods/7", sw.getLastLoadedUrl());
    }
}
