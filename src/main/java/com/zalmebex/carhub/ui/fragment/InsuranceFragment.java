/*
 * Builds the insurance tab's picture pager. initData shows a loading dialog and requests the
 * insurance list, and onDataSuccess then starts one bitmap download per entry. Each finished
 * download adds an image page and an indicator dot, while each failed one raises the failed count.
 * When pages plus failures reach the list size, onFinish installs the pager adapter, marks the
 * first dot and closes the dialog. Tapping any image opens WebActivity with the first entry's
 * linkUrl, and onDestroy nulls the views so that late download callbacks stop.
 */
package com.zalmebex.carhub.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hy.frame.adapter.ViewPagerAdapter;
import com.hy.frame.util.HyUtil;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseFragment;
import com.zalmebex.carhub.ui.WebActivity;
import com.zalmebex.carhub.util.Constants;
import com.zalmebex.carhub.util.ComUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ralnozo.apisdk.base.data.DataListener;
import ralnozo.apisdk.base.data.DataObject;
import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.uikit.alert.Dialog;
import ralnozo.framework.utils.Debug;

public class InsuranceFragment extends BaseFragment implements ViewPager.OnPageChangeListener, DataListener {

    private ViewPager vPager;
    private LinearLayout llyPager;
    private int padding;
    private List<View> views;
    private List<HashMap<String, String>> Datalist;
    private ApiHttp apiHttp;

    /**
     * Holds only the first entry's linkUrl; every image opens this same address.
     */
    private String url;
    //下载失败的图片数
    private int failed;

    @Override
    public int initLayoutId() {
        return R.layout.act_insurance;
    }

    @Override
    public void initView() {
        vPager = getView(R.id.insurance_vPager);
        llyPager = getView(R.id.insurance_llyPager);
        padding = getResources().getDimensionPixelSize(R.dimen.margin_default);

    }


    @Override
    public void initData() {
        setTitle(R.string.tab_insurance);
        apiHttp = new ApiHttp("carHub", ComUtil.getSecureKey(), Constants.User_Token);
        // Clearing the dots, the page list and the failure count lets a repeated load start from
        // zero, and views must be non-null before any download callback runs.
        llyPager.removeAllViews();
        views = new ArrayList<View>();
        failed = 0;
        // The loading dialog is closed in onFinish once every picture has loaded or failed, or
        // at once when the list is empty or its request fails.
        Dialog.getInstance(getContext()).ShowLoading();
        // The fragment is the DataListener, so the answer arrives in onDataSuccess or
        // onApiRequestError; this is a GET of insurance with status set to 1.
        DataObject Data = new DataObject(this);
        Data.putString("status", "1");
        Data.RESTfulMode = "GET";
        Data.Request("insurance");
    }


    private void addImage(Bitmap bitmap) {
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_default);

        ImageView img = new ImageView(getContext());
        // Every image gets id -1, which is the case onViewClick matches, so all pages share one
        // click action.
        img.setId(-1);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setImageBitmap(bitmap);
        img.setPadding(padding, padding, padding, padding);
        img.setOnClickListener(this);
        // Each page is paired with one dot, keeping the dot count equal to the page count so
        // onPageSelected can mark dot i for page i.
        views.add(img);
        addPoint();
    }

    private void downImage(int index, String Url) {
        // Pages are appended in the order the download callbacks arrive, which need not match the
        // list order.
        apiHttp.GetBitmap(Url, getContext(), new ApiCallback() {

            @Override
            public void onApiSuccess(Object resultData) {
                // 页面已销毁时不再添加
                if (views == null) return;
                addImage((Bitmap) resultData);
                // onFinish runs once, when every expected image has been added or has failed. With
                // three entries, it runs after the third download ends.
                if (views.size() + failed == Datalist.size()) {
                    onFinish();
                }
            }

            @Override
            public void onApiError(String errors) {
                // Returns after onDestroy, so onFinish never runs against released views.
                if (views == null) return;
                failed++;
                if (views.size() + failed == Datalist.size()) {
                    onFinish();
                }
            }
        });

    }

    private void addPoint() {
        ImageView img = new ImageView(getContext());
        // Each dot is a square of pager_point_width, with margin_normal on its left and right.
        int width = getResources().getDimensionPixelSize(R.dimen.pager_point_width);
        img.setImageResource(R.drawable.insurance_point_selector);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, width);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_normal);
        llp.setMargins(padding, 0, padding, 0);
        img.setLayoutParams(llp);

        llyPager.addView(img, llp);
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
    public void onDataSuccess(Object result) {
        // Unchecked cast to a list of string maps. A null or empty result closes the loading dialog.
        Datalist = (List<HashMap<String, String>>) result;
        if (Datalist == null || Datalist.isEmpty()) {
            Debug.e("返回的图片数据：为空");
            Dialog.getInstance(getContext()).Close();
        } else {
            for (int i = 0; i < Datalist.size(); i++) {
                Debug.e("返回的图片数据：" + Datalist.get(i).toString());
                // An entry without picUrl passes null as the address.
                downImage(i, Datalist.get(i).get("picUrl"));
            }
            if (!Datalist.isEmpty()) {
                url = Datalist.get(0).get("linkUrl");
            }

        }
    }

    @Override
    public void onApiRequestError(String errors) {
        Debug.e("返回的图片数据：联结不成功");
        // Logs the raw error text before closing the loading dialog, which leaves the pager empty.
        Log.e("SYS_DEBUG", errors.toString());
        Dialog.getInstance(getContext()).Close();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case -1:
                Debug.e("保险网址: " + url);
                // Nothing opens when the first entry had no linkUrl.
                if (HyUtil.isNoEmpty(url)) {
                    Intent intent = new Intent();
                    intent.putExtra("C_FLAG_TITLE", "保险申请单");
                    intent.putExtra("C_FLAG", url);
                    startAct(intent, WebActivity.class);
                }
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the dot whose index equals the selected page is marked; with three dots and page 1,
        // only the middle dot is selected.
        int size = llyPager.getChildCount();
        for (int i = 0; i < size; i++) {
            llyPager.getChildAt(i).setSelected(position == i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void onFinish() {
        // When every download failed, views is empty and the pager gets an adapter with no pages.
        vPager.setAdapter(new ViewPagerAdapter(views));
        vPager.addOnPageChangeListener(this);
        // ViewPager does not report the initial page to the listener, so the first dot is marked
        // here, when there is one.
        if (!views.isEmpty()) llyPager.getChildAt(0).setSelected(true);
        Dialog.getInstance(getContext()).Close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling views is what the download callbacks check to stop adding pages after the
        // fragment is gone.
        llyPager = null;
        vPager = null;
        views = null;
    }
}
