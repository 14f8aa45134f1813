/*
 * Holder that delegates binding to its BuzzMentionUserView, passing the presenter along for click
 * handling.
 */
package com.ss.android.buzz.repost.metion.model

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionPresenter

class MentionUserViewHolder(val mentionView: BuzzMentionUserView) : RecyclerView.ViewHolder(mentionView) {
    fun bind(user: BuzzUser, presenter: MentionPresenter) {
        mentionView.bindUser(user, presenter)
    }
}
