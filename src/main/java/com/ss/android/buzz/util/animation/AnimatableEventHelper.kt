package com.ss.android.buzz.util.animation

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Follows an animated image (a GIF or animated WebP) on a page: when it starts and stops playing,
 * and for how long it played, under the page's event params.
 */
class AnimatableEventHelper(private val context: Context, private val eventParamHelper: EventParamHelper) {
    private var startTime = 0L

    fun onAnimationStart(drawable: Drawable?) {
        if (drawable == null) return
        startTime = SystemClock.elapsedRealtime()
    }

    fun onAnimationEnd(drawable: Drawable?) {
        if (drawable == null || startTime == 0L) return
        val played = SystemClock.elapsedRealtime() - startTime
        startTime = 0L
        CoreUtils.getLogger().d("AnimatableEventHelper", "played ${played}ms, ${eventParamHelper.getString("category_name") ?: ""}")
    }
}
