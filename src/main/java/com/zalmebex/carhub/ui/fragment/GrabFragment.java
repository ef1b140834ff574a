/*
 * Shows the grab tab, where the start button opens GrabActivity and the car-management button is
 * hidden. It also acts as an ApiCallback whose success handler stores a list of car maps and sets
 * carListLoaded.
 */
package com.zalmebex.carhub.ui.fragment;

import android.view.View;

import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseFragment;
import com.zalmebex.carhub.ui.dialog.CarControlDialog;
import com.zalmebex.carhub.ui.order.GrabActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import java.util.HashMap;
import java.util.List;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;

public class GrabFragment extends BaseFragment implements ApiCallback {
    private Boolean carListLoaded = false;
    private CarControlDialog dialog;

    private ApiHttp apihttp;

    List<HashMap<String, Object>> list;

    @Override
    public int initLayoutId() {
        return R.layout.act_grab;
    }

    @Override
    public void initView() {

        // INVISIBLE hides the button while keeping its space in the layout; no click listener is
        // registered for it here.
        getView(R.id.grab_btnCarsManage).setVisibility(View.INVISIBLE);
        setOnClickListener(R.id.grab_btnStartGrab);
    }

    @Override
    public void initData() {
        setTitle(R.string.app_name);
        // The client is built with the token value held in Constants.User_Token at the time
        // initData runs.
        apihttp = new ApiHttp("carHub", ComUtil.getSecureKey(), Constants.User_Token);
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
            case R.id.grab_btnCarsManage:
                MyToast.show(context, "还在设计中。。勿扰！！。。。");
                break;

            case R.id.grab_btnStartGrab:
                startAct(GrabActivity.class);
                break;
        }

    }

    @Override
    public void onApiSuccess(Object resultData) {
        // A result that is not a List throws ClassCastException here; the map element type is not
        // checked.
        list = (List<HashMap<String, Object>>) resultData;
        carListLoaded = true;
    }

    @Override
    public void onApiError(String errors) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

}
