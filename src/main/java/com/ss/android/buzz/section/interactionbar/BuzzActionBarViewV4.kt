/*
 * Adapts AbsBuzzActionBarView to layout R.layout.d7 with a fixed tag and an id lookup that caches
 * each found child for the life of the instance.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap
import world.social.group.video.share.R

/**
 * V4 ActionBar
 */
class BuzzActionBarViewV4(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsBuzzActionBarView(context, attributeSet, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.d7

    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(key: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var result = viewCache?.get(key)
        // An id with no matching child is stored as null and looked up again on the next call.
        if (result == null) {
            result = findViewById(key)
            viewCache?.set(key, result)
        }
        return result
    }

    override fun getTagString(): String {
        return "BuzzActionBarViewV4"
    }
}
