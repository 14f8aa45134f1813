/*
 * Binder for the search header row at the top of the mention list. It inflates the header layout
 * and, on each bind, wires the holder's click handling to the shared presenter.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionPresenter
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class SearchHeaderBinder(val presenter: MentionPresenter) : ItemViewBinder<MentionListItem.HeaderItem, SearchHeaderViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchHeaderViewHolder {
        val view = inflater.inflate(R.layout.comment_buzz_mention_search_header, parent, false)
        return SearchHeaderViewHolder(view)
    }

    /**
     * The header item holds no data; binding only attaches the presenter.
     */
    override fun onBindViewHolder(holder: SearchHeaderViewHolder, data: MentionListItem.HeaderItem) {
        holder.bindPresenter(presenter)
    }

}
