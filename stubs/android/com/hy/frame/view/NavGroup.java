// Replacement of the com.hy.frame framework (not served by any registry): NavGroup.
package com.hy.frame.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * NavView 的单选组（如底部菜单），点击或 setCheckedChildByPosition 选中一个，并通知选中的 NavView
 */
public class NavGroup extends LinearLayout implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId);
    }

    private OnCheckedChangeListener listener;
    private final List<NavView> navs = new ArrayList<NavView>();
    private NavView checked;

    public NavGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findNavs(this);
    }

    private void findNavs(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof NavView) {
                navs.add((NavView) v);
                v.setOnClickListener(this);
                if (((NavView) v).isChecked()) {
                    checked = (NavView) v;
                }
            } else if (v instanceof ViewGroup) {
                findNavs((ViewGroup) v);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** 按顺序（从 0 起）选中第 position 个 NavView */
    public void setCheckedChildByPosition(int position) {
        if (position >= 0 && position < navs.size()) {
            check(navs.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        check((NavView) v);
    }

    private void check(NavView nav) {
        if (nav == checked) {
            return;
        }
        checked = nav;
        for (NavView n : navs) {
            n.setChecked(n == nav);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, nav, nav.getId());
        }
    }
}
