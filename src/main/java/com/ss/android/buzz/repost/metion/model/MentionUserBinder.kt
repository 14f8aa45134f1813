/*
 * Binds BuzzUser entries in the mention list. Each holder wraps a BuzzMentionUserView built in
 * code, and each bind passes the user and presenter down to that view.
 */
package com.ss.android.buzz.repost.metion.model

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionPresenter
import me.drakeet.multitype.ItemViewBinder

class MentionUserBinder(val context: Context,
                        val presenter: MentionPresenter
) : ItemViewBinder<BuzzUser, MentionUserViewHolder>() {
    override fun onBindViewHolder(holder: MentionUserViewHolder, user: BuzzUser) {
        holder.bind(user, presenter)
    }

    /**
     * The inflater and parent are unused, because the row view inflates its own layout and sets
     * its own layout params.
     */
    override fun onCreateViewHolder(infater: LayoutInflater, parent: ViewGroup): MentionUserViewHolder {
        return MentionUserViewHolder(BuzzMentionUserView(context))
    }
}
