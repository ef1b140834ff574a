package com.zalmebex.carhub.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalmebex.carhub.R;

/**
 * 借贷额度评估的圆环：灰色底环上画一段从顶部开始、角度为 sweepAngle 的黄色圆弧
 */
public class GreatCircle extends View {

    /** 当前圆弧的角度（0-360） */
    public float sweepAngle;

    private Paint paint;
    private RectF oval = new RectF();

    public GreatCircle(Context context) {
        this(context, null);
    }

    public GreatCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getResources().getDisplayMetrics().density * 8;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);

        paint.setColor(getResources().getColor(R.color.gary_bg));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.btn_yellow));
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }

    /** 圆弧从 0 转到 angle */
    public void changedsweepAngle(float angle) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, angle);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
