// Stand-in for the maker's impression library: a FrameLayout that reports when its bound item is shown.
package com.bytedance.article.common.impression;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ImpressionFrameLayout extends FrameLayout implements ImpressionView, ImpressionContainer {
    private final ImpressionTracker tracker = new ImpressionTracker(this);

    public ImpressionFrameLayout(Context context) { super(context); }

    public ImpressionFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public ImpressionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void bindImpression(ImpressionManager<?> manager, ImpressionGroup group, Object item) { tracker.bind(manager, group, item); }

    @Override
    public void bindImpression(Impression impression) { tracker.bind(impression); }

    @Override
    public boolean isAttached() { return tracker.attached; }

    @Override
    public void pauseImpression() { tracker.paused(true); }

    @Override
    public void resumeImpression() { tracker.paused(false); }

    @Override
    protected void onAttachedToWindow() { super.onAttachedToWindow(); tracker.attached(true); }

    @Override
    protected void onDetachedFromWindow() { tracker.attached(false); super.onDetachedFromWindow(); }

    @Override
    protected void onWindowVisibilityChanged(int visibility) { super.onWindowVisibilityChanged(visibility); tracker.update(); }
}
