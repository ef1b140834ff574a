/*
 * Shows the driver's personal page: today's order count and income, total orders, cash balance,
 * the chosen car and the avatar, plus entry rows that open account screens. Data comes from a
 * "profile" map that is first read from the local Cache so the page fills at once, then refreshed
 * from the server by getProfile. A successful response redraws the views through updateProfile and
 * is written back to the cache. The profile field is shared by the click handlers, so rows that
 * pass profile values do nothing until a cached or fetched map exists.
 */
package com.zalmebex.carhub.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.CircleImageView;
import com.hy.frame.view.NavView;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseFragment;
import com.zalmebex.carhub.ui.user.AboutActivity;
import com.zalmebex.carhub.ui.user.BankCarActivity;
import com.zalmebex.carhub.ui.user.ChoseCarActivity;
import com.zalmebex.carhub.ui.user.HelpActivity;
import com.zalmebex.carhub.ui.user.MoneyGetActivity;
import com.zalmebex.carhub.ui.user.MoneyRecordActivity;
import com.zalmebex.carhub.ui.user.OrderListActivity;
import com.zalmebex.carhub.ui.user.RechargeActivity;
import com.zalmebex.carhub.ui.user.SetUpActivity;
import com.zalmebex.carhub.ui.user.UserInfoActivity;
import com.zalmebex.carhub.ui.user.ViolationActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Cache;
import ralnozo.framework.utils.Debug;

/**
 * 我的页面
 */

public class MineFragment extends BaseFragment {
    // 界面对象定义
    private RelativeLayout mine_layout; // 整体
    /**
     * txtMyCare shows the current car as brand-name, or the label returned by the car chooser in
     * onActivityResult.
     */
    private TextView txtTodayOrder, txtTodayGet, txtMyCare; // 我的车辆
    private TextView txtNature;
    // 个人信息
    private CircleImageView civUserHead; // 头像

    /**
     * Each of these rows is registered for clicks in initView and handled in onViewClick.
     */
    private NavView nvRecharge, nvMoneyGet, nvBank, nvMoneyRecord; //charge
    /**
     * Filled by updateProfile with the cash balance, prefixed with ￥.
     */
    private TextView cash;

    private TextView txtExpire; //年审

    private TextView txtInsurance; // 保险

    private NavView textSetUp; // 设置
    private ApiHttp apiHttp;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screens apart
     * by these values.
     */
    private final int TOCHOSECAR = 1001; // 切换车辆
    public static final int TOINFO = 1000;
    /**
     * The last known profile, from the cache or the network; it stays null until one of them
     * supplies it, and click cases that read it check for null first.
     */
    private HashMap<String, String> profile;
    private Cache mCache;
    /**
     * Total order count, filled by updateProfile.
     */
    private TextView orders;
    @Override
    public int initLayoutId() {
        return R.layout.act_mine;
    }

    @Override
    public void initView() {
        hideHeader();
        mine_layout = getView(R.id.mine_layout);
        txtTodayOrder = getView(R.id.mine_txtTodayOrder);
        txtTodayGet = getView(R.id.mine_txtTodayGet);
        // getViewAndClick both finds the view and registers it for clicks; rows needed only for
        // clicks are registered below with setOnClickListener.
        civUserHead = getViewAndClick(R.id.act_mine_civUserHead);
        nvRecharge = getViewAndClick(R.id.mine_nvRecharge);
        getViewAndClick(R.id.act_mine_rel_user);
        nvMoneyGet = getViewAndClick(R.id.mine_nvMoneyGet); // 余额提现
        nvBank = getViewAndClick(R.id.mine_nvBank);
        nvMoneyRecord = getViewAndClick(R.id.mine_nvMoneyRecord);// 提现记录
        txtMyCare = getView(R.id.mine_txtMyCare);
        txtExpire = getViewAndClick(R.id.mine_txtExpire);
        txtInsurance = getViewAndClick(R.id.mine_txtInsurance);
        textSetUp = getViewAndClick(R.id.mine_nvSetUp);
        orders = getView(R.id.orders);
        cash= getView(R.id.cash);

        setOnClickListener(R.id.mine_nvHelp);
        setOnClickListener(R.id.mine_nvAbout);
        setOnClickListener(R.id.mine_nvMyCar);
        setOnClickListener(R.id.mine_llyAllOrder);
        setOnClickListener(R.id.mine_llyHasMoney);
        setOnClickListener(R.id.mine_checke);
        setOnClickListener(R.id.mine_nvFinancial);
        setOnClickListener(R.id.mine_nvInsurance);
        setOnClickListener(R.id.mine_nvSetUp);

    }

    @Override
    public void initData() {
        setTitle(R.string.tab_mine);

        // getProfile posts through this shared instance, so it must be created before the first
        // getProfile call.
        apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(), Constants.User_Token);
        // Placeholder figures shown until a profile arrives: 0 orders and 0.00 income.
        txtTodayOrder.setText(Html.fromHtml("<font size=\"3\" color=\"#EEEEEE\">今日订单: </font><font size=\"3\" color=\"#e8b357\">" + 0 + "</font>"));
        txtTodayGet.setText(Html.fromHtml("<font size=\"3\" color=\"#EEEEEE\">今日收入: </font><font size=\"3\" color=\"#e8b357\">" + "0.00" + "</font>"));

        mCache = Cache.get(context);

        // A cache hit lets the page show the last known figures before the network request
        // returns.
        profile = (HashMap<String, String>) mCache.getAsObject("profile");
        if (profile != null) {
            Debug.e("先读缓存 profile : " + profile.toString());
            updateProfile(profile);
        }
        // The server is always asked, even after a cache hit; its response replaces both the
        // display and the cached copy.
        getProfile();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the cache read and server refresh each time the fragment resumes, so figures are
        // redrawn after returning from screens started here.
        mCache = Cache.get(context);

        profile = (HashMap<String, String>) mCache.getAsObject("profile");
        if (profile != null) {
            updateProfile(profile);
        }
        getProfile();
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
        switch (v.getId()) {
            // Opens the user info screen only when a profile is loaded, passing phone, name, f4
            // and photo; it returns under request code TOINFO.
            case R.id.act_mine_civUserHead: // 用户信息
                if (profile != null) {
                    Intent in_userinfo = new Intent(context,UserInfoActivity.class);
                    in_userinfo.putExtra("phone", profile.get("phone"));
                    in_userinfo.putExtra("name", profile.get("name"));
                    in_userinfo.putExtra("f4", profile.get("f4"));
                    in_userinfo.putExtra("photo", profile.get("photo"));
                    startActivityForResult(in_userinfo,TOINFO);
                }
                break;
            case R.id.mine_llyAllOrder: // 全部订单
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.mine_nvRecharge: // 充值
                startAct(RechargeActivity.class);
                break;
            case R.id.mine_nvMoneyGet: // 提现
                if (profile != null) {
                    // Passes the cached cash balance to the withdrawal screen under the key
                    // "Money".
                    startAct(new Intent().putExtra("Money", profile.get("cash")), MoneyGetActivity.class);
                }
                break;
            case R.id.mine_nvBank: // 银行卡
                startAct(BankCarActivity.class);
                break;
            case R.id.mine_nvMoneyRecord: // 提现记录
                startAct(MoneyRecordActivity.class);
                break;
            case R.id.mine_nvMyCar: // 我的车辆
                Intent in = new Intent(getActivity(), ChoseCarActivity.class);
                // Started for result so the chosen car's label can be shown when the chooser
                // returns.
                startActivityForResult(in, TOCHOSECAR);
                break;
            case R.id.mine_checke:
                startAct(ViolationActivity.class);
                // Opens the violation screen and at the same time posts a request for all licence
                // plates. The reply is parsed by Gson as a JSON string array and each plate is
                // only logged with a 1-based index, so ["A","B"] logs plate 1 as A and plate 2 as
                // B.
                new ApiHttp("carHub", ComUtil.getSecureKey(), Constants.User_Token).PostByMapOne("http://api.carservice.example/index.php/carHub_Driver/v1_0_resource/getAllLincese", new ApiCallback() {

                    @Override
                    public void onApiSuccess(Object resultData) {
                        Debug.e("直接返回的数据 : " + resultData);
                        Gson gson = new Gson();
                        String[] li = gson.fromJson(String.valueOf(resultData), String[].class);
                        for (int i = 0; i < li.length; i++) {
                            Debug.e("第" + (i + 1) + "个车牌" + li[i]);
                        }
                    }

                    @Override
                    public void onApiError(String errors) {
                        Debug.e("违规 ： 网络连结失败" + (errors == null ? null : errors.toString()));
                    }
                });
                break;
            case R.id.mine_nvHelp:// 帮助
                startAct(HelpActivity.class);
                break;
            case R.id.mine_nvAbout:// 关于
                startAct(AboutActivity.class);
                break;

            case R.id.mine_nvSetUp:
                startAct(SetUpActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK returns are handled; a cancelled screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TOCHOSECAR: // 切换车辆
                    if (data != null) {
                        // A non-empty C_FLAG string replaces the car label; an empty one shows a
                        // toast instead, and a null Intent is ignored.
                        String s = data.getStringExtra("C_FLAG");
                        if (HyUtil.isNoEmpty(s)) {
                            txtMyCare.setText(s);
                        } else {
                            MyToast.show(context, "默认车选择不成功");
                        }
                    }
                    break;
                case TOINFO:
                    requestData();
                    break;
                default:
                    break;
            }

        }
    }


    public void getProfile() {
        // The user token is sent as the "spidentity" parameter on every profile request.
        apiHttp.put("spidentity", Constants.User_Token);
        apiHttp.PostByMap("http://api.carservice.example/index.php/carHub_Driver/v1_0_my/profile", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                // The result is cast to a string map, shown at once, then cached under "profile"
                // so the next start can display it before the network answers.
                profile = (HashMap<String, String>) resultData;

                Debug.e("网络请求的数据 profile : " + profile.toString());
                updateProfile(profile);
                mCache.put("profile", profile);
            }

            @Override
            public void onApiError(String errors) {
                Log.d("TAG_SDK", errors.toString());
            }
        });

    }

    /**
     * Fields are compared with the literal text "null", which stands for a value the server did
     * not fill; each then falls back to a default. For example, today_total "12.5" shows 今日收入:
     * ￥12.5, while "null" shows ￥00. Only car_brand is also checked for a Java null, and when that
     * key is absent the car label keeps its current text.
     */
    public void updateProfile(HashMap<String, String> profile) {

        if (!profile.get("today_orders").toString().equals("null")) {
            txtTodayOrder.setText(Html.fromHtml("<font size=\"3\" color=\"#EEEEEE\">今日订单: </font><font size=\"3\" color=\"#e8b357\">"
                    + profile.get("today_orders").toString() + "</font>"));
        } else {
            txtTodayOrder.setText(Html.fromHtml("<font size=\"3\" color=\"#EEEEEE\">今日订单: </font><font size=\"3\" color=\"#e8b357\">"
                    + 0 + "</font>"));
        }

        if (!profile.get("today_total").toString().equals("null")) {
            txtTodayGet.setText(Html.fromHtml("<font size=\"3\" color=\"#EEEEEE\">今日收入: </font><font size=\"3\" color=\"#e8b357\">"
                    + "￥" + profile.get("today_total").toString() + "</font>"));
        } else {
            txtTodayGet.setText(Html.fromHtml("<font size=\"3\" color=\"#EEEEEE\">今日收入: </font><font size=\"3\" color=\"#e8b357\">"
                    + "￥00" + "</font>"));
        }
        if (!profile.get("orders").toString().equals("null")) {
            orders.setText(profile.get("orders").toString());
        } else {
            orders.setText("0");
        }
        if (!profile.get("cash").toString().equals("null")) {
            cash.setText("￥"+profile.get("cash").toString());
        } else {
            cash.setText("￥"+"00");
        }

        if (profile.get("car_brand") != null) {

            if (!profile.get("car_brand").toString().equals("null")) {
                // Joins brand and name with a hyphen, so brand X and name Y show as X-Y.
                txtMyCare.setText(profile.get("car_brand").toString() + "-" + profile.get("car_name").toString());
            } else {
                txtMyCare.setText("未选择车辆");
            }
        }

        if (!profile.get("photo").equals("null")){
            // FinalBitmap loads the photo URL into the round avatar; when photo is "null" the
            // previous image stays.
            FinalBitmap.create(context).display(civUserHead,profile.get("photo"));
        }
    }


}
