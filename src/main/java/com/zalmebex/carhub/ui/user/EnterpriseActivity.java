/*
 * Collects a company name, a number and a photographed business license, uploads the photo, then
 * posts all three to the server. Tapping the license row starts the camera, which writes to a
 * fixed file. onActivityResult uploads that file through StorageObject, and the upload callbacks
 * store the returned storageUrl and write a success or failure label into enterphoto. submit later
 * reads the text fields, that label and storageUrl, so the photo must be uploaded before submit
 * for a URL to be sent. The ApiHttp client is built in initData from Constants.User_Token, so the
 * token must be set before this screen opens.
 */
package com.zalmebex.carhub.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import java.io.File;
import java.util.HashMap;

import ralnozo.apisdk.base.storage.StorageListener;
import ralnozo.apisdk.base.storage.StorageObject;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;

public class EnterpriseActivity extends BaseActivity {
	EditText entername,enternumber;
	TextView enterphoto;
	ApiHttp apihttp;
	/**
	 * Set only by a successful upload. Until then it stays null, and submit still sends it as f5.
	 */
	String storageUrl;

	@Override
	public int initLayoutId() {
		return R.layout.act_enterprise;
	}

	@Override
	public void initView() {
		setTitle(R.string.ent_title);
		
		entername = getView(R.id.ent_name);
		enternumber = getView(R.id.ent_number);
		enterphoto = getView(R.id.ent_photo);
		
		getViewAndClick(R.id.ent_license);
		getViewAndClick(R.id.ect_submit);
	}

	@Override
	public void initData() {
		apihttp = new ApiHttp("carHub", ComUtil.getSecureKey(), Constants.User_Token);
	}

	@Override
	public void requestData() {
		
	}

	@Override
	public void updateUI() {
		
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ent_license:
			// 打开相机拍摄营业执照照片
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 目录不存在时先创建
			File file = new File(Constants.PHOTO_PATH);
			// Creates the photo folder first, so the camera app has a place to write its output
			// file.
			if (!file.exists()) {
				file.mkdir();
			}
			File photo = new File(Constants.PHOTO_NAME);
			Constants.IMAGE_URI = Uri.fromFile(photo);
			// With EXTRA_OUTPUT the camera saves the full-size image to this file rather than
			// returning a thumbnail in the result Intent, which is why onActivityResult reads
			// PHOTO_NAME instead of data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Constants.IMAGE_URI);
			// 开启一个带有返回值的Activity，请求码为=0
			startActivityForResult(intent, 0);
			break;
		case R.id.ect_submit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照成功则上传
		if (resultCode == RESULT_OK) {
			uploadphoto(Constants.PHOTO_NAME);
		} else {
			MyToast.show(this, getString(R.string.add_photograph));
		}
	}
	public void uploadphoto(String uri) {
		// showLoading is paired with showCView in both the success and error callbacks, so the
		// loading state ends whichever way the upload finishes.
		showLoading();
		StorageObject storage = new StorageObject();
		storage.localFilePath = uri; // 本地文件路径
		storage.Save(new StorageListener() {
			@Override
			public void onStorageSuccess(
					HashMap<String, String> result) {
				storageUrl=result.get("storageUrl");
				showCView();
				MyToast.show(EnterpriseActivity.this, getString(R.string.add_upload_success));
				// The label text also serves as upload state, because submit compares it against
				// add_upload_success.
				enterphoto.setText(getString(R.string.add_upload_success));
			}

			@Override
			public void onStorageProgress(float ProgressCount) {

			}

			@Override
			public void onApiRequestError(String errors) {
				showCView();
				MyToast.show(EnterpriseActivity.this, getString(R.string.add_upload_failed));
				enterphoto.setText(getString(R.string.add_upload_failed));
			}
		});
	}
	public void submit(){
	// Both fields need at least 3 characters, and the number is checked only after the name
	// passes. For example, a 2-character name shows ent_legitimate_name and nothing is sent.
	if (entername != null && entername.getText().toString().length() >= 3) {
		if (enternumber != null && enternumber.getText().toString().length() >= 3) {
			// type=car is put only when the photo label reads the upload-success text or the label
			// view is null. name, f2 and f5 are put either way.
			if(enterphoto==null || enterphoto.getText().toString().equals(getStrings(R.string.add_upload_success))){
				apihttp.put("type", "car");
			}
			apihttp.put("name", entername.getText().toString());
			apihttp.put("f2", enternumber.getText().toString());
			apihttp.put("f5", storageUrl);
			apihttp.PostByMap("http://api.carhub.example/index.php/carHub_Driver/v1_0_resource/add", new ApiCallback() {

				@Override
				public void onApiSuccess(Object resultData) {
					
					MyToast.show(EnterpriseActivity.this, getString(R.string.ent_submit_success));
					// On success it shows a toast, opens MainActivity and closes this screen. On
					// error it only shows a toast, so the form stays filled for another try.
					startActClear(MainActivity.class);
					finish();
				}
				@Override
				public void onApiError(String errors) {
					MyToast.show(EnterpriseActivity.this, getString(R.string.ent_submit_failed));
				}
			});
		} else {
			MyToast.show(this, getString(R.string.ent_business_license));
		}
	} else {
		MyToast.show(this, getString(R.string.ent_legitimate_name));
	}
	}

}
