package com.ss.android.buzz.immersive.Layer.vertical

import android.view.View
import android.widget.SeekBar
import com.bytedance.i18n.sdk.core.view_preloader.reflect.ViewHierarchy

/**
 * Clears click and seek bar listeners of views.
 */
object ViewListenerCleaner {

    /**
     * Clears the click listeners and seek bar listeners of the views collected from [view].
     *
     * @param view the view to be cleaned.
     */
    fun clearClickListeners(view: View) {
        for (child in ViewHierarchy.collectViews(view)) {
            // The clickable check matters because setOnClickListener marks a non-clickable view
            // clickable even when given null.
            if (child.hasOnClickListeners() && child.isClickable) {
                child.setOnClickListener(null)
            }
            // Seek bar listeners are cleared whatever the click state; long-click listeners are
            // left alone.
            if (child is SeekBar) {
                child.setOnSeekBarChangeListener(null)
            }
        }
    }
}
