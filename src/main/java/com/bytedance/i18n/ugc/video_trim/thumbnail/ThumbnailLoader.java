/*
 * Fetches thumbnail bitmaps at a requested size, optionally from key frames, and passes each one
 * to a listener callback.
 */
package com.bytedance.i18n.ugc.video_trim.thumbnail;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ThumbnailLoader {
    void loadThumbnail(int width, int height, int pxPerThumbnail, boolean keyFrame,
            Function1<? super Bitmap, Unit> listener);

    void cancel();
}
