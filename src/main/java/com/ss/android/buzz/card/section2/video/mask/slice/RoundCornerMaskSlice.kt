/*
 * Switches a video card's mask corners with playback. The slice subscribes to the section's action
 * dispatcher: a resume action sets the mask's corner radius to zero, and a pause action restores a
 * 6 dp radius.
 */
package com.ss.android.buzz.card.section2.video.mask.slice

import android.view.View
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.standard.video.action.event.playback.PlayerPauseAction
import com.bytedance.i18n.sdk.standard.video.action.event.playback.PlayerResumeAction
import com.ss.android.buzz.section.mediacover.view.RoundRectMaskView

class RoundCornerMaskSlice(section: AbsSection<*>) : AbsSectionSlice(section) {

    /**
     * Created on the first lookup and maps view ids to findViewById results. A null result is also
     * stored, but since it reads as a miss, that id is looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private val cornerRadius: Float by lazy {
        dpToPx(6)
    }

    override fun registerEvents() {
        super.registerEvents()
        getActionDispatcher().subscribe(PlayerResumeAction::class.java) {
            getMaskView()?.setCornerRadius(0f)
        }
        getActionDispatcher().subscribe(PlayerPauseAction::class.java) {
            getMaskView()?.setCornerRadius(cornerRadius)
        }
    }

    override fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById<View>(id)
            cache[id] = view
        }
        return view
    }

    private fun getMaskView(): RoundRectMaskView? {
        // Returns a mask only when the container itself is a RoundRectMaskView, so both action
        // handlers do nothing for any other container.
        return containerView as? RoundRectMaskView
    }
}
