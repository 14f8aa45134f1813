/*
 * Image view on top of ImageLoaderView whose onDraw catches exceptions and stack overflows. Only
 * the first failure of each view is sent to CrashReporter. Chainable methods set a placeholder or
 * circle cropping and return the view, so they can precede a load such as loadRes.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.ss.android.framework.imageloader.base.ImageLoaderView;
import com.ss.android.framework.imageloader.base.request.ImageRoundingBuilder;
import com.ss.android.utils.CrashReporter;

public class SSImageView extends ImageLoaderView {
    // draw errors are reported only once per view
    public boolean canReportError = true;

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public SSImageView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            if (this.canReportError) {
                // Cleared before reporting, so later failures in this view's draws are not
                // reported.
                this.canReportError = false;
                CrashReporter.report(e);
            }
        } catch (StackOverflowError e2) {
            if (this.canReportError) {
                this.canReportError = false;
                CrashReporter.report(new Exception(ViewInfoFormatter.format(this, getResources()), e2));
            }
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
    }

    public SSImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SSImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /** The drawable shown while the next image loads. */
    public SSImageView placeholderDrawable(Drawable drawable) {
        setPlaceholderDrawable(drawable);
        return this;
    }

    /** The resource shown while the next image loads. */
    public SSImageView placeholder(@DrawableRes int res) {
        setPlaceholderRes(res);
        return this;
    }

    /** Shows the next images cut to a circle. */
    public SSImageView circleCrop() {
        setRequestConfig(new ImageRoundingBuilder().circle());
        return this;
    }

    /**
     * Loads the given drawable resource through ImageLoaderView's loadResource.
     */
    public void loadRes(@DrawableRes int res) {
        loadResource(res);
    }
}
