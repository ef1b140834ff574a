/*
 * Shows a profile-completion web page for the type and industry passed in the "result" extra.
 * initData builds the page address from those two values, encoded with Uri.encode, and loads it
 * with the app name, secure key and a guest token as request headers. The back key steps back
 * through the web history before it leaves the screen.
 */
package com.zalmebex.carhub.ui.user;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.util.ComUtil;

import java.util.HashMap;
import java.util.Map;

public class Perfectinformation extends BaseActivity{
	WebView webview; 
	
	@Override
	public int initLayoutId() {
		return R.layout.act_perfectinformation;
	}

	@Override
	public void initView() {
		setTitle("完善资料");
		webview = getView(R.id.web_perloding);
	}
	
	@Override
	public void initData() {
		// Requires a "result" map in the intent extras holding the "type" and "industry" keys.
		HashMap<String, String> result = (HashMap<String, String>)getIntent().getExtras().getSerializable("result");
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("appName", "carHub");
		headers.put("SecureKey", ComUtil.getSecureKey());
		headers.put("userToken", "Guest");//默认为Guest（游客）
		webview.loadUrl("http://api.service.example/index.php/carHub_Driver/v1_0_account/profile?type="+Uri.encode(result.get("type"))+"&industry="+Uri.encode(result.get("industry")), headers);
	}
	
	
	

	@Override
	public void requestData() {
		/**没有网络数据*/
	}

	@Override
	public void updateUI() {
		/**没有UI调用*/
	}

	@Override
	public void onViewClick(View v) {/**没有视图交互*/}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves within the WebView while it has history; only when it has none does the
		// activity handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
