/*
 * Lets the user pick a payment type from a dialog, enter an amount and start a top-up. On submit,
 * the text shown in txtPayType decides the route. For "微信支付" the amount goes straight to a new
 * HailiPay. For "支付宝" the amount is first posted to the wallet pay endpoint, and the order number
 * the server returns is passed to ApiPay. requestTestOrderNo and doPay form a separate chain: the
 * first fetches an order number off the UI thread and stores it in payInfo and payType, then calls
 * doPay, which posts and hands those two fields to PayAgent.
 */
package com.zalmebex.carhub.ui.user;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;
import com.zalmebex.carhub.ui.dialog.SexDialog;
import com.zalmebex.carhub.util.ApiPay;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.HailiPay;
import com.zalmebex.carhub.util.ComUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ralnozo.apisdk.modules.PayAdapter.OnPayListener;
import ralnozo.apisdk.modules.PayAdapter.PayAgent;
import ralnozo.apisdk.modules.PayAdapter.PayInfo;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.uikit.alert.Dialog;
import ralnozo.framework.utils.Debug;

/**
 * 充值页面
 *
 */
public class RechargeActivity extends BaseActivity implements
		HailiPay.PayListener {

	/**
	 * Created once in initData with the value Constants.User_Token held at that moment; each
	 * request adds its own parameters with put before posting.
	 */
	private ApiHttp apiHttp;

	@Override
	public int initLayoutId() {
		return R.layout.act_recharge;
	}

	@Override
	public void initView() {
		initHeaderBackTxt(R.string.recharge, 0);
		setOnClickListener(R.id.rechearge_btnSubmit);
		setOnClickListener(R.id.recharge_txtCard);
		// txtPayType is the only record of the chosen payment type, so the dialog item strings
		// must match the literals compared in onViewClick exactly.
		txtPayType = getView(R.id.recharge_txtCard);

		edtMoney = getView(R.id.recharge_edtMoney);
	}

	@Override
	public void initData() {
		apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(), Constants.User_Token);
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

	private PayInfo payInfo;
	private PayAgent.PayType payType;
	private SexDialog payTypeDialog;
	private TextView txtPayType;
	private EditText edtMoney;
	private HailiPay pay;

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.rechearge_btnSubmit:
			// This literal is treated as the "nothing chosen yet" state, so it must equal the text
			// the view starts with.
			if (txtPayType.getText().toString().equals("选择充值类型")) {
				MyToast.show(context, "请选择充值类型");
			} else {
				// Only emptiness is checked; the amount is passed on as raw text without numeric
				// parsing.
				if (HyUtil.isEmpty(edtMoney.getText().toString())) {
					MyToast.show(context, "请输入充值金额");
				}else {
					switch (txtPayType.getText().toString()) {
					case "微信支付" :
						// A new HailiPay is built on every submit and kept in pay, replacing any
						// earlier one.
						pay = new HailiPay(this, HailiPay.PayStyle.WeixinPay);
						pay.pay("充值", "示例钱包充值", edtMoney.getText().toString());
						Debug.e("微信支付XX");
						break;
					case "支付宝" :
						String price = edtMoney.getText().toString();
						Debug.e("支付金额: "+ price);
						toZifubao(price);
						break;
					case "银联" :
						break;
					}
				} 
			}
			break;
		case R.id.recharge_txtCard:

			// The dialog is built once, on first use, and reused; later clicks show the same
			// instance with the list from paymentmethod().
			if (payTypeDialog == null) {
				payTypeDialog = new SexDialog(context,
						new SexDialog.SexDialogLintener() {

							@Override
							public void onSureClick(SexDialog dialog) {
								// Copying the chosen item into txtPayType is what makes the submit
								// branch see the selection.
								txtPayType.setText(dialog.getItem());
							}

							@Override
							public void onCancleClick(SexDialog dialog) {
								payTypeDialog.dismiss();
							}
						}, paymentmethod());
			}
			payTypeDialog.show();
			break;

		}
	}

	private void toZifubao(final String price) {
		apiHttp.put("money",price);
		apiHttp.put("pay_way", "1");
		// The server creates the order first; the payment screen only opens after this post
		// succeeds, using the order number it returns.
		apiHttp.PostByMap("http://api.wallet.example/index.php/carHub_Driver/v1_0_wallet/pay", new ApiCallback() {
			
			@Override
			public void onApiSuccess(Object resultData) {
				// A null result is only logged, and no payment starts.
				if (resultData!=null) {
					// The cast assumes a string map. If the "no" key is missing, id is null and is
					// still passed to ApiPay.
					HashMap<String, String> hashMap = (HashMap<String, String>)resultData;
					String id = hashMap.get("no");
					Debug.e("订单信息："+id);
					ApiPay pay = new ApiPay(RechargeActivity.this, "充值", "样例钱包充值", price, "http://api.wallet.example/index.php/carHub_Driver/v1_0_walletnotify/alipay", id);
					pay.pay();
				} else {
					Debug.e("订单信息：返回为空");
				}
			}
			
			@Override
			public void onApiError(String errors) {
				
			}
		});
	}

	/**
	 * 支付方式
	 * 
	 */
	private List<String> paymentmethod() {
		// The list order sets the dialog order, and these strings are what end up in txtPayType.
		List<String> datas = new ArrayList<>();
		datas.add("微信支付");
		datas.add("支付宝");
		datas.add("银联卡");
		return datas;

	}


	/**
	 * 支付接口
	 * 
	 */
	private void doPay() {
		// Relies on payType and payInfo already being set, as requestTestOrderNo's onPostExecute
		// does. The PayAgent singleton is reinitialised on every successful post, before onPay.
		apiHttp.put("money", edtMoney.getText().toString());
		apiHttp.PostByRet("http://api.wallet.example/index.php/carHub_Driver/v1_0_wallet/pay",
				new ApiCallback() {

					@Override
					public void onApiSuccess(Object resultData) {
						PayAgent payAgent = PayAgent.getInstance();
						payAgent.setDebug(true);
						payAgent.initPay(RechargeActivity.this);
						PayAgent.getInstance().onPay(payType, RechargeActivity.this, payInfo, new OnPayListener() {

							@Override
							public void onStartPay() {
								Dialog.getInstance(context).ShowLoading();
							}

							@Override
							public void onPaySuccess() {
								Dialog.getInstance(context).ShowLoading();
							}

							@Override
							public void onPayFail(String code, String msg) {
								Log.d("TAG_SDK", "PAY code:" + code + "msg:" + msg);
							}
						});
					}

					@Override
					public void onApiError(String errors) {
						Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 获取测试订单号
	 */
	private void requestTestOrderNo() {
		// The network read runs in doInBackground, off the UI thread; onPreExecute and
		// onPostExecute run on the UI thread, where the dialog and fields are touched.
		new AsyncTask<String, Integer, String>() {

			@Override
			protected void onPreExecute() {
				Dialog.getInstance(context).ShowLoading();
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				String tn = null;
				try {
					String url = "http://203.0.113.10:8080/sim/gettn";
					URL myURL = new URL(url);
					URLConnection ucon = myURL.openConnection();
					// Connect timeout of 120000 ms (two minutes); no read timeout is set here.
					ucon.setConnectTimeout(120000);
					InputStream is = ucon.getInputStream();
					int i = -1;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Copies one byte per read call until read returns -1 at end of stream;
					// toString then decodes the bytes with the platform default charset.
					while ((i = is.read()) != -1) {
						baos.write(i);
					}
					tn = baos.toString();
					is.close();
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d("TAG_SDK", "PAY response:" + tn);
				return tn;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				payInfo = new PayInfo();

				payInfo.setOrderNo(result);

				// UPPAY is fixed here, so this chain always pays through that type.
				payType = PayAgent.PayType.UPPAY;
				doPay();

			}
		}.execute();
	}

	@Override
	public void paySuccess(HailiPay.PayStyle style) {

	}

	@Override
	public void payFail(String msg) {

	}

}
