/*
 * Shows the splash screen, prepares shared state and then decides where to go. onCreate stores the
 * device ID as the user token, opens the cache and an API client, starts a request that caches two
 * levels of type options, and calls initData. initData compares the installed version code with
 * the server's and either offers a download or, after a one second delay, opens the login screen.
 * Every error path also ends at login.
 */
package com.zalmebex.carhub.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.VersionInfor;
import com.zalmebex.carhub.ui.user.LoginActivity;
import com.zalmebex.carhub.util.ComUtil;
import com.zalmebex.carhub.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Cache;
import ralnozo.framework.utils.Debug;

/*
 * 软件加载启动界面
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features such as no-title must be requested before setContentView, which is why
		// these calls come first.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 加载界面
		setContentView(R.layout.activity_loading);

		// Must run before the ApiHttp clients are built, since they take the token, and
		// MessageService later uses it as its MQTT client ID and topic.
		Constants.User_Token = ComUtil.getDeviceId(this);// 获取user_token
		Debug.e("Loading : User_Token loaded");

		mCache = Cache.get(getApplicationContext());
		ApiVersion = mCache.getAsString("version");

		apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(),
				Constants.User_Token);
		// This request is asynchronous: initData runs right away without waiting for the type
		// options to be cached.
		InitializeType();

		initData();
	}

	private PackageInfo pi = null;

	public void initData() {
		// 获取版本信息
		try {
			// If the lookup fails, pi stays null and currentVersion keeps its default of 0, so any
			// server version above 0 offers an update.
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
		}
		if (pi != null) {
			currentVersion = pi.versionCode;
			Debug.e("当前版本号为：" + currentVersion);
		}

		apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(),
				Constants.User_Token);
		apiHttp.PostByMap("http://api.app.example/index.php/carHub_Comm/v1_0_system/getDriverVersion",
				new ApiCallback() {

					@Override
					public void onApiSuccess(Object resultData) {
						HashMap<String, String> map = (HashMap<String, String>) resultData;
						// 从网络获取版本
						Debug.e("网络获取新的版本号信息：" + map.toString());
						final VersionInfor inf = new VersionInfor(map.get("num"),
								map.get("breif"), map.get("url"));
						// num must be a plain integer string. For example, with installed version
						// 11, a num of 12 shows the dialog, while 11 or lower goes straight to
						// login.
						int ver = Integer.parseInt(inf.getNum());
						if (ver > currentVersion) {
							String content = "发现新版本:\n描述：" + inf.getBreif()
									+ ",是否更新？";
							AlertDialog.Builder builder = new AlertDialog.Builder(
									LoadingActivity.this);
							builder.setTitle("提示");
							builder.setMessage(content);
							builder.setPositiveButton("下载更新",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											Uri uri = Uri.parse(inf.getUrl());
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setData(uri);
											// If no app can open the URL, startActivity throws and
											// the splash moves on to login; on success this screen
											// is not finished.
											try {
												startActivity(intent);
											} catch (Exception ex) {
												gotoMain();
											}
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											gotoMain();
										}
									});
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						} else {
							gotoMain();
						}
					}

					@Override
					public void onApiError(String errors) {
						// A failed version check does not block startup.
						gotoMain();
					}
				});
	}

	private ApiHttp apiHttp;

	public void AppTest() {
		apiHttp.put("longitude", "104.068383");
		apiHttp.put("latitude", "30.528066");
		apiHttp.PostByList("http://api2.app.example/index.php/carHub_User/v1_0_orderExpect/find",
				new ApiCallback() {
					@Override
					public void onApiSuccess(Object resultData) {
						List<HashMap<String, String>> list = (List<HashMap<String, String>>) resultData;
					}

					@Override
					public void onApiError(String errors) {
						ApiError(errors);
					}
				});
	}

	public void InitializeType() {

		apiHttp.PostByListObject("http://api.app.example/index.php/carHub_Driver/v1_0_initialize/type",
				new ApiCallback() {
			@Override
			public void onApiSuccess(Object resultData) {
				// Splits the response into two cache entries: opt1 lists each top item's identity
				// and title, and opt2 maps that identity to its industry children. For example,
				// one item with identity 3 and an industry child 31 gives opt1 [{3}] and opt2 {3:
				// [{31}]}. A repeated identity adds two opt1 rows, but the later children replace
				// the earlier ones in opt2, and a missing key makes toString throw.
				ArrayList<HashMap<String, Object>> result = (ArrayList<HashMap<String, Object>>) resultData;
				ArrayList<HashMap<String, String>> opt1 = new ArrayList<HashMap<String, String>>();
				HashMap<String, List<HashMap<String, String>>> opt2 = new HashMap<>();
				for (int i = 0; i < result.size(); i++) {
					HashMap<String, String> item = new HashMap<>();
					String id = result.get(i).get("identity").toString();
					item.put("identity", id);
					item.put("title", result.get(i).get("title").toString());
					ArrayList<HashMap<String, String>> itemString = apiHttp.JSONArraytoArrayList(result.get(i)
							.get("industry"));

					List<HashMap<String, String>> opt2Items = new ArrayList<>();

					for (int j = 0; j < itemString.size(); j++) {
						HashMap<String, String> opt2Data = new HashMap<>();
						opt2Data.put("identity",
								itemString.get(j).get("identity").toString());
						opt2Data.put("title", itemString.get(j).get("title")
								.toString());
						opt2Items.add(opt2Data);
						Debug.e("以前的数据：" + opt2Data.toString());
					}
					opt1.add(item);
					opt2.put(id, opt2Items);
				}
				mCache.put("InitializeType_Opt1", opt1);
				mCache.put("InitializeType_Opt2", opt2);

			}

			@Override
			public void onApiError(String errors) {
				ApiError(errors);
			}
		});
	}

	private String NewVersion;
	private String ApiVersion;
	private int currentVersion;
	private Cache mCache;

	/**
	 * 转向主界面
	 */
	public void gotoMain() {
		// The Handler is bound to the main thread's looper, and finish keeps the splash out of the
		// back stack after the one second delay.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent();
				intent.setClass(LoadingActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}, 1000);
	}

	/**
	 * 异常显示
	 */
	public void ApiError(String errors) {

		// Only code 1004 is shown to the user; other error codes are ignored.
		switch (errors) {
		case "1004":
			MyToast.show(this, "连接失败：" + errors);
			break;
		default:
			break;
		}
	}
}
