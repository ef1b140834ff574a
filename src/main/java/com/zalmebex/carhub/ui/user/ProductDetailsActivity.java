/*
 * Shows one product fetched by the "_id" intent extra and switches between three tab headers.
 * initData sends a goods-detail request through ECommerce and shows a loading dialog. The callback
 * fills in the cover image, title, remark and HTML content and then closes the dialog, or shows an
 * error message instead. Clicks on the three tab rows call setView, which highlights the chosen
 * tab's icon, underline and text colour and greys out the other two.
 */
package com.zalmebex.carhub.ui.user;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

import java.util.HashMap;

import ralnozo.apisdk.base.core.ApiCallback;
import ralnozo.apisdk.modules.ECommerce;
import ralnozo.framework.multimedia.graphic.Image;
import ralnozo.framework.uikit.alert.Dialog;

public class ProductDetailsActivity extends BaseActivity{
	ImageView li_im1,li_im2,li_im3,coverUrl,product_line_1,product_line_2,product_line_3;
	TextView li_tv1,li_tv2,li_tv3,productTitle,productRemark;
	WebView  productContent;
	Button btnBuy;
	/**
	 * Static, so the most recently loaded detail map is shared by every instance of this activity.
	 */
	private static HashMap<String,Object> detail;
	@Override
	public int initLayoutId() {
		return R.layout.act_productdetails;
	}
	
	@Override
	public void initView() {
		getViewAndClick(R.id.btn_buy);
		getViewAndClick(R.id.product_li_1);
		getViewAndClick(R.id.product_li_2);
		getViewAndClick(R.id.product_li_3);
		li_im1 = getView(R.id.product_li_im1);
		li_im2 = getView(R.id.product_li_im2);
		li_im3 = getView(R.id.product_li_im3);
		product_line_1 = getView(R.id.product_line_1);
		productContent = getView(R.id.product_content);
		product_line_2 = getView(R.id.product_line_2);
		product_line_3 = getView(R.id.product_line_3);
		li_tv1 = getView(R.id.product_li_tv1);
		li_tv2 = getView(R.id.product_li_tv2);
		li_tv3 = getView(R.id.product_li_tv3);
		coverUrl = getView(R.id.coverUrl);
		productTitle = getView(R.id.product_title);
		productRemark = getView(R.id.product_remark);
	}
	
	@Override
	public void initData() {
		// Sets the header title with the product_title string and the write icon.
		initHeaderBack(R.string.product_title, R.mipmap.ico_product_write);
		String _id = getIntent().getStringExtra("_id");
		Log.d("TAG_SDK", _id);
		ECommerce ec = new ECommerce();
		ec.putString("_id", _id);
		ec.getGoodsDetail(new ApiCallback() {
			
			@Override
			public void onFinish(Object resultData) {
				// Each field is read with toString(), so the response must contain non-null
				// coverUrl, title, remark and content values.
				detail = (HashMap<String, Object>)resultData;
				Image.getInstance(context).displayImage(coverUrl, detail.get("coverUrl").toString());
				productTitle.setText(detail.get("title").toString());
				productRemark.setText(detail.get("remark").toString());
				// The content is rendered as HTML in UTF-8; a null encoding argument means the
				// data is not treated as base64.
				productContent.loadData(detail.get("content").toString(), "text/html; charset=UTF-8", null);
				Dialog.getInstance(context).Close();
			}
			
			@Override
			public void onErrors(String errors) {
				Dialog.getInstance(context).Show("数据加载错误");
			}
		});
		// The loading dialog is shown right after the request is sent and is closed in onFinish.
		Dialog.getInstance(this).ShowLoading();
	}

	@Override
	public void requestData() {
	}

	@Override
	public void updateUI() {
	}

	@Override
	public void onViewClick(View v) {
		// There is no default case; clicks on other views do nothing.
		switch (v.getId()) {
		case R.id.btn_buy:
			// Buying only shows a confirmation dialog; no request is sent from here.
			Dialog.getInstance(this).ShowSuccess("提交成功，正在对接专员");
			break;
		case R.id.product_li_1:
			setView(1);
			break;
		case R.id.product_li_2:
			setView(2);
			break;
		case R.id.product_li_3:
			setView(3);
			break;
		}
	}
	
	/**
	 * po selects tab 1, 2 or 3, and other values change nothing; for example, setView(2) gives tab
	 * 2 its true icon, yellow underline and yellow text, while tabs 1 and 3 get their false icons,
	 * product_color underlines and grey text.
	 */
	public void setView(int po){
		if(po == 1){
			li_im1.setImageResource(R.mipmap.ico_details_true);
			li_im2.setImageResource(R.mipmap.ico_image_false);
			li_im3.setImageResource(R.mipmap.ico_message_false);
			product_line_1.setImageResource(R.color.btn_yellow);
			product_line_2.setImageResource(R.color.product_color);
			product_line_3.setImageResource(R.color.product_color);
			li_tv1.setTextColor(getResources().getColor(R.color.btn_yellow));
			li_tv2.setTextColor(getResources().getColor(R.color.edt_hint_gray_color));
			li_tv3.setTextColor(getResources().getColor(R.color.edt_hint_gray_color));
		}else if(po == 2){
			li_im1.setImageResource(R.mipmap.ico_details_false);
			li_im2.setImageResource(R.mipmap.ico_image_true);
			li_im3.setImageResource(R.mipmap.ico_message_false);
			product_line_1.setImageResource(R.color.product_color);
			product_line_2.setImageResource(R.color.btn_yellow);
			product_line_3.setImageResource(R.color.product_color);
			li_tv1.setTextColor(getResources().getColor(R.color.edt_hint_gray_color));
			li_tv2.setTextColor(getResources().getColor(R.color.btn_yellow));
			li_tv3.setTextColor(getResources().getColor(R.color.edt_hint_gray_color));
		}else if(po == 3){
			li_im1.setImageResource(R.mipmap.ico_details_false);
			li_im2.setImageResource(R.mipmap.ico_image_false);
			li_im3.setImageResource(R.mipmap.ico_message_true);
			product_line_1.setImageResource(R.color.product_color);
			product_line_2.setImageResource(R.color.product_color);
			product_line_3.setImageResource(R.color.btn_yellow);
			li_tv1.setTextColor(getResources().getColor(R.color.edt_hint_gray_color));
			li_tv2.setTextColor(getResources().getColor(R.color.edt_hint_gray_color));
			li_tv3.setTextColor(getResources().getColor(R.color.btn_yellow));
		}
	}
}
