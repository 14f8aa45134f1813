/*
 * Shows the trends list's loading or error state with the shared page state layout. On each bind
 * it hands the state item and the retry listener to that layout.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.business.trends.list.store.TrendsListStore
import com.bytedance.i18n.business.trends.model.CommentLoadErrorState
import com.ss.android.uilib.pagestate.PageStateAdapter
import com.ss.android.uilib.pagestate.PageStateListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binds the trends list's page state row (loading or error), whose retry goes to listener.
 */
class TrendsPageStateItemViewBinder(
    listStore: TrendsListStore,
    position: String,
    private val listener: PageStateListener
) : ItemViewBinder<CommentLoadErrorState, PageStateAdapter.PageStateViewHolder>() {
    /**
     * The view is inflated against the parent to get its layout params but is not attached,
     * because the RecyclerView attaches it.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PageStateAdapter.PageStateViewHolder =
        PageStateAdapter.PageStateViewHolder(inflater.inflate(R.layout.common_pagestate_page_state_layout, parent, false))

    override fun onBindViewHolder(holder: PageStateAdapter.PageStateViewHolder, item: CommentLoadErrorState) {
        // bindState gets the same listener on every bind, so a recycled holder always retries
        // through this binder's listener.
        holder.pageStateLayout.bindState(item, listener)
    }
}
