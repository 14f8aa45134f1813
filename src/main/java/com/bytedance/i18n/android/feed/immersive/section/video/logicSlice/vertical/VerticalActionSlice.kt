/*
 * Turns each cover toggle event into three dispatches. The section's own dispatcher gets an
 * immersive flag-off action and the global dispatcher gets a comment toggle action, both with the
 * inverted show flag. The hosting page's dispatcher gets the flag as it is.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import android.app.Activity
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions as GlobalActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.comment.action.CommentToggleAction
import com.ss.android.buzz.feed.action.CoverToggleEvent
import com.ss.android.buzz.immersive.section.ImmersiveFlagOffAction
import com.ss.android.uilib.base.page.helper.PageHelper

class VerticalActionSlice(section: AbsSection<*>) : AbsSectionSlice(section) {
    override fun registerListeners() {
        super.registerListeners()
        actionDispatcher.registerActionCallback(CoverToggleEvent::class.java) { event ->
            actionDispatcher.dispatch(ImmersiveFlagOffAction(!event.isShow))
            GlobalActionDispatcher.dispatch(CommentToggleAction(!event.isShow))
            (context as? Activity)?.let { activity ->
                PageHelper.getActionDispatcher(activity)?.dispatch(VerticalVideoSlice(event.isShow))
            }
        }
    }
}
