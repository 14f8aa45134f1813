/*
 * Contract for an image enhance view: a coroutine-style availability check, view and loading-view
 * creation, display rect, showing an enhanced bitmap, reset, and a finished report carrying
 * source, failure cause and log id.
 */
package com.bytedance.i18n.ugc.image_enhance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public interface ImageEnhanceView {
    Object checkAvailable(kotlin.coroutines.Continuation<? super Boolean> continuation);

    ImageEnhanceTextProvider getTextProvider();

    View createView(Context context);

    void reset();

    void setDisplayRect(Rect rect);

    void showEnhancedImage(Bitmap bitmap);

    View createLoadingView(Context context);

    void onEnhanceFinished(boolean enhanced, String source, String failureCause, String logId);
}
