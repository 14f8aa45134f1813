/*
 * Funnels several triggers into one argument-free CoverStateEvent: the slice being shown or
 * hidden, playback starting, the cover being shown, some video state changes, and lifecycle
 * destruction. All receivers and the lifecycle observer are added in registerEvents, and findView
 * memoizes view lookups per id.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.cover

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.event.VideoPlayStartEvent
import com.bytedance.i18n.android.feed.video.event.VideoStateEvent
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.card.section2.video.cover.event.CoverShowEvent
import com.ss.android.buzz.card.section2.video.cover.event.CoverStateEvent

/**
 * 展示封面相关
 */
class CoverStateSlice(section: AbsSection<*>) : AbsSectionSlice(section) {

    private var viewCache: HashMap<Int, View?>? = null

    override fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!!.getOrPut(id) {
            containerView?.findViewById<View>(id)
        }
    }

    /**
     * Show and hide post the identical event, so the event itself does not say which one happened.
     */
    override fun onShow() {
        moveToRecycle().action(CoverStateEvent())
    }

    override fun onHide() {
        moveToRecycle().action(CoverStateEvent())
    }

    override fun registerEvents() {
        super.registerEvents()
        // 当播放开始时，更新状态
        moveToRecycle().registerReceiver(VideoPlayStartEvent::class.java) {
            moveToRecycle().action(CoverStateEvent())
        }

        // 当封面展示时，更新状态
        moveToRecycle().registerReceiver(CoverShowEvent::class.java) {
            moveToRecycle().action(CoverStateEvent())
        }

        moveToRecycle().registerReceiver(VideoStateEvent::class.java) {
            // A VideoStateEvent refreshes the cover state only while the player is not ready and
            // is either not playing or not expected to play; for example, not ready but playing
            // and expected to play sends nothing.
            if (!VideoPlaybackController.state(this).isReady) {
                if (!VideoPlaybackController.state(this).playing || !VideoPlaybackController.state(this).isExpectedPlaying) {
                    moveToRecycle().action(CoverStateEvent())
                }
            }
        }

        // The observer is tied to lifecycleOwner(), so destroying that owner posts one last
        // CoverStateEvent.
        lifecycleOwner().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                moveToRecycle().action(CoverStateEvent())
            }
        })
    }
}
