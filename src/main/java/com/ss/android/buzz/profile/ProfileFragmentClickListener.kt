/*
 * Debounced click handler that changes the profile fragment from its collapsed view to its
 * expanded view, dispatches a global video click action and then tells the fragment that it has
 * expanded.
 */
package com.ss.android.buzz.profile

import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.component.video.action.VideoClickAction
import com.ss.android.buzz.profile2.ProfileFragment
import com.ss.android.uilib.DebouncedClickListener

class ProfileFragmentClickListener(private val userId: Long, delay: Long, private val fragment: ProfileFragment) :
    DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        // A null view skips every step, so the fragment's state does not change.
        if (view != null) {
            fragment.setSelfProfile(false)

            // Because of ?., a missing collapsed or expanded view is skipped and the remaining
            // steps still run.
            fragment.collapsedView?.visibility = View.GONE
            fragment.expandedView?.visibility = View.VISIBLE
            GlobalActions.dispatch(VideoClickAction())
            fragment.onExpanded()
        }
    }
}
