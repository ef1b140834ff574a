/*
 * Exposes acllJs to JavaScript running in an Android WebView; each call only writes a debug log
 * about a login click.
 */
package ralnozo.framework.extend;

import android.content.Context;
import android.webkit.JavascriptInterface;

import ralnozo.framework.utils.Debug;

public class WebViewInterfaceExend {
    public Context context;

    public WebViewInterfaceExend(Context context) {
        this.context = context;
    }
    /**
     * 点击登录
     */
    @JavascriptInterface
    public void acllJs(){
        Debug.d("点击了登录按钮！");
    }
}
