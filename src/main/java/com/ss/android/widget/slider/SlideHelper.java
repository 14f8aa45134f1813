package com.ss.android.widget.slider;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a slide of a SlideRules layout's content: it decides from the touches when a slide starts,
 * hands each move to the drag callback, and on release asks the config's edge rule whether the
 * content is dismissed or restored. edgeFlags names the edge the slide starts from: 1 left, 2
 * right, 4 top, 8 bottom. Listeners are told the progress with notifySlide.
 */
public class SlideHelper {

    public interface CanSlideCallback {
        boolean canSlide(SlideHelper slider, View contentView);
    }

    public interface DragCallback {
        void onDrag(SlideHelper slider, View view, MotionEvent event, int dx, int dy);
    }

    /** Settles the content on release; velocityX and velocityY are in pixels per second. */
    public interface SettleCallback {
        void onSettle(SlideHelper slider, View view, int velocityX, int velocityY);
    }

    /** Kept for the layout that the helper drives; it has nothing to be told yet. */
    public interface SlideStateListener {
    }

    /** What ends a slide: the rule that picks dismiss or restore, and the callback for each. */
    public static class SlideConfig {
        public SlideRules.EdgeRule edgeRule;
        public SettleCallback restoreCallback;
        public SettleCallback dismissCallback;

        public SlideConfig setEdgeRule(SlideRules.EdgeRule edgeRule) {
            this.edgeRule = edgeRule;
            return this;
        }

        public SlideConfig setRestoreCallback(SettleCallback restoreCallback) {
            this.restoreCallback = restoreCallback;
            return this;
        }

        public SlideConfig setDismissCallback(SettleCallback dismissCallback) {
            this.dismissCallback = dismissCallback;
            return this;
        }
    }

    private final int edgeFlags;
    private final List<SlideListener> callbacks = new ArrayList<>();
    private CanSlideCallback canSlideCallback;
    private DragCallback dragCallback;
    private SlideConfig slideConfig = new SlideConfig();
    private SlideStateListener primaryStateListener;
    private SlideStateListener secondaryStateListener;
    private Drawable background;
    private SlideRules layout;
    private boolean slideEnabled = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;

    public SlideHelper(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public SlideHelper setCanSlideCallback(CanSlideCallback canSlideCallback) {
        this.canSlideCallback = canSlideCallback;
        return this;
    }

    public SlideHelper setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
        return this;
    }

    public SlideHelper setSlideConfig(SlideConfig slideConfig) {
        this.slideConfig = slideConfig;
        return this;
    }

    public SlideHelper setPrimaryStateListener(SlideStateListener listener) {
        this.primaryStateListener = listener;
        return this;
    }

    public SlideHelper setSecondaryStateListener(SlideStateListener listener) {
        this.secondaryStateListener = listener;
        return this;
    }

    /** The drawable shown behind the content while it slides away. */
    public SlideHelper setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public Drawable getBackground() {
        return background;
    }

    public SlideHelper addCallback(SlideListener listener) {
        callbacks.add(listener);
        return this;
    }

    public int getEdgeFlags() {
        return edgeFlags;
    }

    public SlideRules getLayout() {
        return layout;
    }

    void setLayout(SlideRules layout) {
        this.layout = layout;
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    /** Tells the callbacks, then the layout's listeners, how far the slide has gone. */
    public void notifySlide(float fraction, int status) {
        for (SlideListener listener : new ArrayList<>(callbacks)) {
            listener.onSlide(fraction, status);
        }
        if (layout != null) {
            layout.dispatchSlide(fraction, status);
        }
    }

    private View getContentView() {
        return layout == null || layout.getChildCount() == 0 ? null : layout.getChildAt(0);
    }

    /** The move along the slide's axis, positive when it heads away from the start edge. */
    private float alongAxis(float dx, float dy) {
        if ((edgeFlags & 1) != 0) {
            return dx;
        } else if ((edgeFlags & 2) != 0) {
            return -dx;
        } else if ((edgeFlags & 4) != 0) {
            return dy;
        }
        return -dy;
    }

    boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && slideEnabled && layout != null) {
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    float along = alongAxis(dx, dy);
                    float across = (edgeFlags & 0xc) != 0 ? dx : dy;
                    int slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop();
                    View content = getContentView();
                    if (content != null && along > slop && along > Math.abs(across)
                            && (canSlideCallback == null || canSlideCallback.canSlide(this, content))) {
                        dragging = true;
                    }
                }
                trackVelocity(ev, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    recycleVelocity();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Touches that no child takes come here from the start: they are watched the same way,
            // and the gesture is kept so that its moves arrive too.
            onInterceptTouchEvent(ev);
            return dragging || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        View content = getContentView();
        int dx = (int) (ev.getRawX() - downX);
        int dy = (int) (ev.getRawY() - downY);
        trackVelocity(ev, false);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragCallback != null && content != null) {
                    dragCallback.onDrag(this, content, ev, dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                int velocityY = (int) velocityTracker.getYVelocity();
                recycleVelocity();
                if (content == null || slideConfig == null) {
                    break;
                }
                boolean dismiss = slideConfig.edgeRule != null && slideConfig.edgeRule.shouldDismiss(this, content, dx, dy);
                SettleCallback settle = dismiss ? slideConfig.dismissCallback : slideConfig.restoreCallback;
                if (settle != null) {
                    settle.onSettle(this, content, velocityX, velocityY);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev, boolean restart) {
        if (restart || velocityTracker == null) {
            recycleVelocity();
            velocityTracker = VelocityTracker.obtain();
        }
        MotionEvent event = MotionEvent.obtain(ev);
        event.setLocation(ev.getRawX(), ev.getRawY());
        velocityTracker.addMovement(event);
        event.recycle();
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
