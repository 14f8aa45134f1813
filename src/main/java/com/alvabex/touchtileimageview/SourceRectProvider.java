package com.alvabex.touchtileimageview;

import android.graphics.Rect;
import android.view.View;

/** The view that the image at an index opened from, and its on-screen rect. */
public abstract class SourceRectProvider implements ImageViewProvider {
    public abstract View getSourceView(Object index);

    public abstract Rect getSourceRect(Object index);

    @Override
    public View getView(Object index) {
        return getSourceView(index);
    }
}
