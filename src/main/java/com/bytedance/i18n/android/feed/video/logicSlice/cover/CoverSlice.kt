/*
 * Reacts to the video becoming ready by posting a CoverShowEvent through the same moveToRecycle()
 * channel it listens on, and memoizes findView lookups per id.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.cover

import android.view.View
import com.bytedance.i18n.android.feed.video.event.VideoReadyEvent
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.card.section2.video.cover.event.CoverShowEvent

/**
 * 展示封面相关
 */
class CoverSlice(section: AbsSection<*>) : AbsSectionSlice(section) {
    override fun registerEvents() {
        super.registerEvents()
        // 当播放器ready，展示封面
        moveToRecycle().registerReceiver(VideoReadyEvent::class.java) {
            moveToRecycle().action(CoverShowEvent())
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // getOrPut treats a null mapping as absent, so an id whose lookup returned null is
        // searched again on the next call rather than cached as null.
        return viewCache!!.getOrPut(id) {
            containerView?.findViewById<View>(id)
        }
    }
}
