package com.bytedance.i18n.android.feed.settings

import android.view.View

/** The looks of the feed's views that its settings choose between. */
object FeedSettingValue {
    /**
     * The immersive title bar of the design before the rebranding, while the status bar is hidden:
     * the bar sits at the top edge, keeping no room for a status bar.
     */
    object LegacyStyle {
        fun applyTo(view: View) {
            view.setPadding(view.paddingLeft, 0, view.paddingRight, view.paddingBottom)
        }
    }
}
