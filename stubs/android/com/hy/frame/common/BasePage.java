// Replacement of the com.hy.frame framework (not served by any registry): the page that
// BaseActivity and BaseFragment build, the header above the screen's own layout.
package com.hy.frame.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.frame.R;

/**
 * 头部（标题、左侧按钮、右侧图标或文字按钮）+ 内容 + 加载中/暂无数据
 */
class BasePage {

    final View root;
    final View header;
    private final TextView vTitle, txtRight;
    private final ImageView vLeft, vRight;
    private final View content, llyLoading, txtNoData;

    BasePage(LayoutInflater inflater, ViewGroup parent, int layoutId, View.OnClickListener leftListener,
             View.OnClickListener rightListener) {
        root = inflater.inflate(R.layout.hy_base, parent, false);
        header = root.findViewById(R.id.hy_header);
        vTitle = root.findViewById(R.id.head_vTitle);
        vLeft = root.findViewById(R.id.head_vLeft);
        vRight = root.findViewById(R.id.head_vRight);
        txtRight = root.findViewById(R.id.head_txtRight);
        llyLoading = root.findViewById(R.id.hy_llyLoading);
        txtNoData = root.findViewById(R.id.hy_txtNoData);
        FrameLayout flyMain = root.findViewById(R.id.hy_flyMain);
        content = inflater.inflate(layoutId, flyMain, false);
        flyMain.addView(content, 0);
        vLeft.setOnClickListener(leftListener);
        vRight.setOnClickListener(rightListener);
        txtRight.setOnClickListener(rightListener);
    }

    void setTitle(CharSequence title) {
        vTitle.setText(title);
    }

    /** 左侧图标，0 为隐藏 */
    void setLeft(int drawId) {
        setIcon(vLeft, drawId);
    }

    /** 右侧图标，0 为隐藏 */
    void setRight(int drawId) {
        txtRight.setVisibility(View.GONE);
        setIcon(vRight, drawId);
    }

    /** 右侧文字，0 为隐藏 */
    void setRightTxt(int strId) {
        vRight.setVisibility(View.GONE);
        if (strId == 0) {
            txtRight.setVisibility(View.GONE);
        } else {
            txtRight.setText(strId);
            txtRight.setVisibility(View.VISIBLE);
        }
    }

    private void setIcon(ImageView v, int drawId) {
        if (drawId == 0) {
            v.setVisibility(View.GONE);
        } else {
            v.setImageResource(drawId);
            v.setVisibility(View.VISIBLE);
        }
    }

    /** 0 内容，1 加载中，2 暂无数据 */
    void show(int state) {
        content.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        llyLoading.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        txtNoData.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }
}
