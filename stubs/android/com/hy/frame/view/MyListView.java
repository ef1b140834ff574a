// Replacement of the com.hy.frame framework (not served by any registry): MyListView.
package com.hy.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.hy.frame.R;

/**
 * 下拉刷新、上拉加载的 ListView。在顶部下拉（或在底部上拉）超过一定距离后松开，调用对应监听，
 * 提示文字画在拉开的空白处（不加 header/footer，行号不变），onRefreshComplete 后收回
 */
public class MyListView extends ListView {

    public interface OnRefreshListener {
        /** @param IsPullDownRefresh true 为下拉刷新，false 为上拉加载 */
        void onRefresh(MyListView lv, boolean IsPullDownRefresh);
    }

    private OnRefreshListener downListener, upListener;
    private boolean pullUpRefresh = true;
    private boolean refreshing;
    private float startY;
    private int pull;// >0 下拉，<0 上拉
    private final int trigger;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trigger = (int) (60 * density);
        paint.setTextSize(14 * density);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPullDownRefreshListener(OnRefreshListener listener) {
        downListener = listener;
    }

    public void setPullUpRefreshListener(OnRefreshListener listener) {
        upListener = listener;
    }

    /** 是否可以上拉加载 */
    public void setPullUpRefresh(boolean enable) {
        pullUpRefresh = enable;
    }

    /** 刷新/加载完成，收回提示 */
    public void onRefreshComplete() {
        refreshing = false;
        pull = 0;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    int dy = (int) ((ev.getY() - startY) / 2);
                    if (dy > 0 && downListener != null && isAtTop()
                            || dy < 0 && upListener != null && pullUpRefresh && isAtBottom()) {
                        pull = dy;
                    } else {
                        pull = 0;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && pull != 0) {
                    boolean down = pull > 0;
                    if (Math.abs(pull) >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        pull = down ? trigger : -trigger;
                        invalidate();
                        (down ? downListener : upListener).onRefresh(this, down);
                    } else {
                        pull = 0;
                        invalidate();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getChildCount() == 0
                || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    private boolean isAtBottom() {
        return getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pull == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(0, pull);
        super.dispatchDraw(canvas);
        canvas.restore();
        int strId;
        if (pull > 0) {
            strId = refreshing ? R.string.hy_pull_down_ing
                    : pull >= trigger ? R.string.hy_pull_down_release : R.string.hy_pull_down;
        } else {
            strId = refreshing ? R.string.hy_pull_up_ing
                    : -pull >= trigger ? R.string.hy_pull_up_release : R.string.hy_pull_up;
        }
        float y = pull > 0 ? pull / 2f : getHeight() + pull / 2f;
        canvas.drawText(getContext().getString(strId), getWidth() / 2f,
                y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
