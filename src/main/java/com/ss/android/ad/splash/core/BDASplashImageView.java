/*
 * Shows a splash ad image, tells the splash manager when it attaches to or leaves a window, and
 * handles taps itself for click type 4. For that type it stores the touch-down point, then on
 * touch-up builds click info from the grid cell of that point and the screen position of the
 * release, and passes it to the interaction. Other click types get the default ImageView touch
 * handling.
 */
package com.ss.android.ad.splash.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.model.SplashClickInfo;

public class BDASplashImageView extends ImageView {

    public SplashInteraction interaction;
    public SplashAd splashAd;
    public float touchDownX, touchDownY;
    public BDASplashImageView(Context context) {
        super(context);
        initView();
    }

    public BDASplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BDASplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (SplashAdManager.get() != null) {
            SplashAdManager.get().onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (SplashAdManager.get() != null) {
            SplashAdManager.get().onDetached();
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // splashAd must be set before any touch arrives, and interaction before a touch-up for
        // type 4, or these calls throw.
        if (splashAd.getClickType() == 4) {
            super.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                SplashClickInfo info = new SplashClickInfo.Builder()
                        .setClickArea(getTouchRegion(touchDownX, touchDownY))
                        .setClickPosition((int) event.getRawX(), (int) event.getRawY()).build();
                interaction.onClick(splashAd, info);
            }
            // Returning true for every event keeps the down, move and up stream coming to this
            // view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setInteraction(SplashInteraction interaction) {
        this.interaction = interaction;
    }

    // Index of the 3x3 grid cell holding the point, or -1 when the view has no size.
    private int getTouchRegion(float x, float y) {
        int w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) {
            float propWidth = x / w, propHeight = y / h;
            // A fraction of exactly 0.33 or 0.67 falls in the middle column, and points outside
            // the view still map to column 0 or 2; with x 50 of width 100 and y 90 of height 100
            // the cell is 2*3+1=7, so results run 0 to 8.
            int wPos = propWidth < 0.33f ? 0 : (0.33f <= propWidth && propWidth <= 0.67f ? 1 : 2);
            int hPos = propHeight < 0.33f ? 0 : (0.33f <= propHeight && propHeight <= 0.67f ? 1 : 2);
            return hPos * 3 + wPos;
        }
        return -1;
    }
}
