// Replacement of the com.hy.frame framework (not served by any registry): TimerButton.
package com.hy.frame.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.hy.frame.R;

/**
 * 倒计时按钮（获取验证码）：start(秒) 后不可点，每秒显示剩余秒数，结束恢复原文字
 */
public class TimerButton extends Button {

    private CharSequence text;
    private int left;
    private final Handler handler = new Handler();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                setText(getContext().getString(R.string.hy_timer, left));
                left--;
                handler.postDelayed(this, 1000);
            } else {
                setText(text);
                setEnabled(true);
            }
        }
    };

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds) {
        if (isEnabled()) {
            text = getText();
        }
        handler.removeCallbacks(tick);
        left = seconds;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
