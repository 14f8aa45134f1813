/*
 * Supplies AbsBuzzActionBarViewNew with the layout R.layout.d5, its measured height, a repost view
 * and an id-keyed lookup that caches each found child per instance.
 */
package com.ss.android.buzz.section.interactionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.section.interactionbar.refactor.AbsBuzzActionBarViewNew
import java.util.HashMap
import world.social.group.video.share.R

open class BuzzActionBarViewV2New @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsBuzzActionBarViewNew(context, attributeSet, defStyleAttr) {

    /**
     * Calls findViewById directly on each call rather than going through findCachedView.
     */
    override fun getRepostView(): View? = findViewById<View>(R.id.action_bar_repost)

    override fun getSelfHeight(): Int = height

    override fun getLayoutId(): Int = R.layout.d5

    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(key: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var result = viewCache?.get(key)
        // Null entries are retried, so an id absent from the layout is looked up again each time.
        if (result == null) {
            result = findViewById(key)
            viewCache?.set(key, result)
        }
        return result
    }

    override fun getTagString(): String {
        return "BuzzActionBarViewV2"
    }

}
