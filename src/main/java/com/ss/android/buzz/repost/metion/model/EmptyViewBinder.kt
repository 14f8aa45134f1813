/*
 * Binder for the empty-result row in the mention list. It inflates the empty layout for
 * MentionListItem.EmptyItem and wraps it in an EmptyViewHolder.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class EmptyViewBinder : ItemViewBinder<MentionListItem.EmptyItem, EmptyViewHolder>() {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
        val view = layoutInflater.inflate(R.layout.comment_buzz_mention_empty, parent, false)
        return EmptyViewHolder(view)
    }

    /**
     * EmptyItem is a singleton with no data, so there is nothing to bind.
     */
    override fun onBindViewHolder(holder: EmptyViewHolder, data: MentionListItem.EmptyItem) {
    }


}
