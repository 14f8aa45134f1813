/*
 * Binder for the loading row at the end of the mention list. Binding this row is what asks the
 * presenter for the next page, so showing the row drives pagination.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionPresenter
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class LoadingViewBinder(private val presenter: MentionPresenter) : ItemViewBinder<MentionListItem.LoadingItem, LoadingViewHolder>() {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
        val view = layoutInflater.inflate(R.layout.comment_buzz_mention_search_list_loading_item, parent, false)
        return LoadingViewHolder(view)
    }

    /**
     * This runs on every bind, so each time the loading row is bound, including rebinds, loadMore
     * is called again.
     */
    override fun onBindViewHolder(holder: LoadingViewHolder, data: MentionListItem.LoadingItem) {
        holder.loadMore(presenter)
    }

}
