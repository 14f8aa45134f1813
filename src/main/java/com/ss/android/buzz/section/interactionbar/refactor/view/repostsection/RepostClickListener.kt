/*
 * Turns a click on the repost item, once the DebouncedClickListener base lets it through, into a
 * repost request by calling the presenter's dispatchRepost.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.repostsection

import android.view.View
import com.ss.android.buzz.section.interactionbar.refactor.view.repostview.RepostInteractionBarView
import com.ss.android.uilib.DebouncedClickListener

class RepostClickListener(private val interval: Long, private val presenter: RepostPresenter, private val repostModel: RepostInteractionBarView, private val clickOnBind: Boolean) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        // A null view is ignored, so no repost starts.
        if (v != null) {
            presenter.dispatchRepost()
        }
    }


}
