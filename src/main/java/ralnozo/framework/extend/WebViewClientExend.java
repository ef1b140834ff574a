package ralnozo.framework.extend;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ralnozo.framework.utils.Debug;

/**
 * 页面内的链接都在当前 WebView 中打开
 */
public class WebViewClientExend extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Debug.d("WebView 打开 : " + url);
        view.loadUrl(url);
        return true;
    }
}
