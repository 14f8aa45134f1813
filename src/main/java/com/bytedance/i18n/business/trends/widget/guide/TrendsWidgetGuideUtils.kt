package com.bytedance.i18n.business.trends.widget.guide

import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder

/** What the widget guides keep on the device: when each position last showed one, and whether the user answered one. */
object TrendsWidgetGuideUtils {
    private const val KEY_HANDLED = "guide_handled"
    private const val KEY_SHOWN_PREFIX = "last_shown_"

    private val store
        get() = AppContextHolder.getInstance().getApplication().getSharedPreferences("trends_widget_guide", Context.MODE_PRIVATE)

    /** Whether the user answered a guide: added the widget, went to add it, or turned it down. */
    fun isGuideHandled(): Boolean = store.getBoolean(KEY_HANDLED, false)

    fun setGuideHandled() = store.edit().putBoolean(KEY_HANDLED, true).apply()

    /** When the position last showed a guide, in milliseconds; 0 when it never did. */
    fun getLastShownTime(position: String): Long = store.getLong(KEY_SHOWN_PREFIX + position, 0L)

    fun setLastShownTime(position: String, time: Long) = store.edit().putLong(KEY_SHOWN_PREFIX + position, time).apply()
}
