package com.alvabex.touchtileimageview;

import android.graphics.Rect;

/** The on-screen rect of the thumbnail that the image at a position opened from. */
public interface ThumbnailProvider {
    Rect getThumbnailRect(int position);

    /** The visible part of that thumbnail, where its list clips it. */
    Rect getThumbnailClipRect(int position);
}
