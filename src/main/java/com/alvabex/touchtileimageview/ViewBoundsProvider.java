package com.alvabex.touchtileimageview;

import android.graphics.Rect;
import android.view.View;

/** An {@link ImageViewProvider} that also gives the on-screen bounds of the view. */
public abstract class ViewBoundsProvider implements ImageViewProvider {
    /** The view's on-screen rect, scale included; null when it is not attached. */
    public Rect getViewBounds(Object data) {
        View view = data == null ? null : getView(data);
        if (view == null || !view.isAttachedToWindow()) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1],
                (int) (location[0] + view.getWidth() * view.getScaleX()),
                (int) (location[1] + view.getHeight() * view.getScaleY()));
    }
}
