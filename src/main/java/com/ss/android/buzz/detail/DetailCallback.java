/*
 * Callbacks from a detail view: touch interception, dismissal, and dismissing or restoring a
 * single item by id.
 */
package com.ss.android.buzz.detail;

import android.view.MotionEvent;

public interface DetailCallback {

    boolean onTouchIntercept(MotionEvent event);

    void onDismiss();

    void onItemDismissed(long itemId);

    void onItemRestored(long itemId);
}
