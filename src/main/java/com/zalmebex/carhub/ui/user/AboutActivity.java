/*
 * Shows the about screen with a back header and four tappable rows. Taps on the rows reach
 * onViewClick, where only the third row opens LawActivity and the others match no case.
 */
package com.zalmebex.carhub.ui.user;

import android.view.View;

import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_about;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.about_title, 0);
    }

    @Override
    public void initData() {
        // Each row must be registered here for its taps to reach onViewClick.
        getViewAndClick(R.id.about_Re_1);
        getViewAndClick(R.id.about_Re_2);
        getViewAndClick(R.id.about_Re_3);
        getViewAndClick(R.id.about_Re_4);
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
            case R.id.about_Re_3:
                startAct(LawActivity.class);
                break;
        }
    }
}
