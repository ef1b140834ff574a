/*
 * Shows the in-app shop as a web page in a WebView, with a progress bar. Load progress reported by
 * the WebChromeClient is posted to a Handler as the message code, and the Handler shows, updates
 * or hides the bar. The page is loaded with JavaScript enabled, a script bridge named "js", and
 * headers carrying the app name, secure key and user token.
 */
package com.zalmebex.carhub.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hy.frame.util.MyLog;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseFragment;
import com.zalmebex.carhub.util.ComUtil;
import com.zalmebex.carhub.util.Constants;

import java.util.HashMap;
import java.util.Map;

import ralnozo.framework.extend.WebViewClientExend;
import ralnozo.framework.extend.WebViewInterfaceExend;

/**
 * 商城界面
 */
public class StoreFragment extends BaseFragment {

    private WebView web;
    private ProgressBar bar;

    /**
     * Carries page load progress from the WebChromeClient to the progress bar, with the percent
     * sent as msg.what.
     */
    private Handler handler;


    @Override
    public int initLayoutId() {
        return R.layout.act_shop;
    }

    @Override
    public void initView() {
        web = getView(R.id.web_wvView);
        bar = getView(R.id.web_pbBar);
    }

    @Override
    public void initData() {
        String url = "http://store.mall.example/index.php/mobile";
        url = ComUtil.checkPath(context, url);

        // Created only once, so later initData calls reuse the same Handler.
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (bar != null) {
                        // Progress 0 or 100 hides the bar; any other value, for example 45, shows
                        // it at 45.
                        if (msg.what == 0 || msg.what == 100) {
                            bar.setVisibility(View.GONE);
                        } else {
                            bar.setVisibility(View.VISIBLE);
                            bar.setProgress(msg.what);
                        }
                    }
                    // Returning false lets the Handler's own handleMessage run after this
                    // callback.
                    return false;
                }
            });
        }
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setSupportZoom(false);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MyLog.i(newProgress + "");
                if (handler != null) {
                    handler.sendEmptyMessage(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is ignored and the header always reads 商城.
                setTitle("商城");
            }
        });
        // Page scripts can call methods of WebViewInterfaceExend through the name "js"; this needs
        // the JavaScript setting enabled above.
        web.addJavascriptInterface(new WebViewInterfaceExend(getContext()), "js");
        web.setWebViewClient(new WebViewClientExend());
        Map<String, String> header = new HashMap<String, String>();
        header.put("AppName", "carHub");
        header.put("SecureKey", ComUtil.getSecureKey());
        header.put("UserToken", Constants.User_Token);
        // The custom headers are attached to this load request only.
        web.loadUrl(url, header);
    }

    @Override
    public void onStartData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }
}
