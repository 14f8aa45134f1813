package com.ss.android.widget.slider;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout that a page's content slides in: attach moves the activity's content into it, and a
 * SlideHelper turns the touches on it into a slide. The layout itself, with its background, is
 * what shows under the content as it slides away.
 */
public class SlideRules extends FrameLayout {

    /** Whether a slide released with the given move ends in a dismiss. */
    public interface EdgeRule {
        boolean shouldDismiss(SlideHelper slider, View contentView, int dx, int dy);
    }

    private final List<SlideListener> slideListeners = new ArrayList<>();
    private Activity activity;
    private SlideHelper slideHelper;

    public SlideRules(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /** Puts the activity's content inside this layout, which takes its place in the window. */
    public SlideRules attach(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content != null && content != this) {
            decor.removeView(content);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (getParent() == null) {
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public SlideRules setSlideHelper(SlideHelper slideHelper) {
        this.slideHelper = slideHelper;
        slideHelper.setLayout(this);
        if (slideHelper.getBackground() != null) {
            setBackground(slideHelper.getBackground());
        }
        return this;
    }

    public SlideRules addSlideListener(SlideListener listener) {
        slideListeners.add(listener);
        return this;
    }

    public SlideRules setSlideCallback(SlideHelper.CanSlideCallback callback) {
        slideHelper.setCanSlideCallback(callback);
        return this;
    }

    void dispatchSlide(float fraction, int status) {
        for (SlideListener listener : new ArrayList<>(slideListeners)) {
            listener.onSlide(fraction, status);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /** The view under the sliding content: this layout, which paints the background. */
    public View getUndergroundView() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slideHelper != null && slideHelper.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slideHelper != null && slideHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
