/*
 * Single-method contract that gives a yes-or-no answer for a notification's data paired with a
 * bitmap.
 */
package com.ss.android.application.app.notify.lockscreen;

import android.graphics.Bitmap;

import com.ss.android.application.app.notify.model.NotifyData;

public interface BitmapFilter {
    boolean showPopup(NotifyData notifyData, Bitmap bitmap);
}
