/*
 * Screen holding a WebView: initView finds the view, then initData sets the title and loads the
 * URL from intent extras, each skipped when empty. JavaScript is turned on, and the back key walks
 * the WebView history before it leaves the screen.
 */
package com.zalmebex.carhub.ui;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hy.frame.util.HyUtil;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

/**
 * 网页：标题来自 C_FLAG_TITLE，加载 C_FLAG 中的网址
 */
public class WebActivity extends BaseActivity {

	private WebView webView;

	@Override
	public int initLayoutId() {
		return R.layout.act_web;
	}

	@Override
	public void initView() {
		setHeaderLeft(R.drawable.btn_back);
		webView = getView(R.id.web_webView);
	}

	@Override
	public void initData() {
		String title = getIntent().getStringExtra("C_FLAG_TITLE");
		if (HyUtil.isNoEmpty(title)) {
			setTitle(title);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页打开
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("C_FLAG");
		if (HyUtil.isNoEmpty(url)) {
			webView.loadUrl(url);
		}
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the previous page while the WebView has history; only when none is left
		// does the key reach the activity and close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
