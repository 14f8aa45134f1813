package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import android.app.Activity
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions as GlobalActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.comment.action.CommentToggleAction
import com.ss.android.buzz.feed.cover.CoverToggleEvent
import com.ss.android.buzz.immersive.section.ImmersiveFlagOffAction
import com.ss.android.uilib.base.page.action.PageActionDispatchers

/**
 * Relays a cover toggle to three dispatchers, each receiving either the negated or the raw enabled
 * state.
 */
class VerticalActionSlice(section: AbsSection<*>) : AbsSectionSlice(section) {
    override fun registerListeners() {
        super.registerListeners()
        moveToRecycle().subscribe(CoverToggleEvent::class.java) { event ->
            moveToRecycle().dispatch(ImmersiveFlagOffAction(!event.isEnabled()))
            GlobalActionDispatcher.dispatch(CommentToggleAction(!event.isEnabled()))
            (trySectionInitView() as? Activity)?.let { activity ->
                PageActionDispatchers.of(activity).dispatch(VerticalVideoSlice(event.isEnabled()))
            }
        }
    }
}
