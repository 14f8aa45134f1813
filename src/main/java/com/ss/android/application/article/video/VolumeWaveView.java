/*
 * Draws a bar rising from the bottom of the view whose height keeps moving to random levels while
 * the view is attached and visible. Message 1 on the handler picks a random target below the
 * measured height, animateTo eases the bar there over 200 ms, and the end of each uncancelled
 * animation starts the next through scheduleWave. stopWave runs on detach, on hiding and before
 * each restart; it removes pending messages and cancels the running animator, which ends the loop.
 */
package com.ss.android.application.article.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.bytedance.i18n.sdk.core.utils.optimize.CallbackHandler;

import java.util.Random;

public class VolumeWaveView extends View implements CallbackHandler.MessageCallback {
    public Paint paint;
    public ValueAnimator animator;
    public final int waveCount = 1;

    public int waveHeight = 0;
    /**
     * One interpolator is shared by every animator this view creates.
     */
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public Handler handler = new CallbackHandler(this);

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only when visible; a hidden view begins once setVisibility is called with
        // VISIBLE.
        if (getVisibility() == VISIBLE)
            startWave();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopWave();
    }

    private void startWave() {
        // Stopping first keeps a single message or animator in flight, so repeated calls don't run
        // parallel loops.
        stopWave();
        handler.sendEmptyMessage(1);
    }

    private void stopWave() {
        handler.removeMessages(1);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#7fFFFFFF"));
    }

    public VolumeWaveView(Context context) {
        // Delegates with no attributes and default style 0.
        this(context, null, 0);
    }

    public VolumeWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any other value, INVISIBLE or GONE, stops the loop.
        if (visibility == VISIBLE)
            startWave();
        else
            stopWave();
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 1) {
            int height = getMeasuredHeight();
            if (height <= 0) {
                // Not measured yet, retry later
                handler.sendEmptyMessageDelayed(1, 500);
                return;
            }
            // nextInt(height) gives 0 to height-1; with a measured height of 300 and a pick of
            // 120, the bar animates to 120 and is drawn from y 180 to 300.
            animateTo(new Random().nextInt(height));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle spans the full width and rises waveHeight pixels from the bottom edge.
        canvas.drawRect(0, getMeasuredHeight() - waveHeight, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    private void animateTo(int toHeight) {
        // Starts from the current height, so consecutive waves join without a jump.
        ValueAnimator animator = ValueAnimator.ofInt(waveHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveHeight = (Integer) animation.getAnimatedValue();
                // postInvalidate schedules a redraw, so onDraw reads the new waveHeight.
                postInvalidate();
            }
        });
        animator.setInterpolator(interpolator);
        animator.addListener(new Animator.AnimatorListener() {
            // Set on cancel because Android still calls onAnimationEnd after cancel; without it a
            // stopped wave would schedule itself again.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled)
                    scheduleWave(VolumeWaveView.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(200);
        animator.start();
        // Stored so stopWave can cancel it.
        this.animator = animator;
    }

    public static void scheduleWave(VolumeWaveView waveView) {
        // startWave cancels the finished animator and posts message 1 at once, so waves follow
        // each other without a pause.
        waveView.startWave();
    }
}
