/*
 * Header row that shows one title, built from a plural string resource, next to a placeholder
 * avatar. bindPresenter chooses the plural by whether presenter.userId is the current account. The
 * count is always a format argument, and presenter.userName is also passed when the user is
 * someone else.
 */
package com.ss.android.buzz.subscribelist.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.listitemview.ListItemView
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.subscribelist.item.SubscribeItemInfo
import world.social.group.video.share.R

class SubscribeCountViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        inflater.inflate(R.layout.profile_buzz_subscribe_list_dataitem_v2, parent, false)
    )

    fun bindPresenter(presenter: SubscribeItemInfo) {
        // A null relationType yields 0, which getQuantityString uses both to pick the plural form
        // and as the first format argument.
        val followCount = presenter.relationType ?: 0
        // A null userId is checked as 0.
        val titleText: String = if (AccountUtils.accountService.isCurrentUser(presenter.userId ?: 0)) {
            itemView.resources.getQuantityString(
                R.plurals.a9,
                followCount, // yourself
                followCount
            )
        } else { // user
            itemView.resources.getQuantityString(
                R.plurals.a8,
                followCount, // he
                followCount,
                presenter.userName
            )
        }

        itemView.findViewById<ListItemView>(R.id.list_item).avatarView?.setAvatar(
            placeholderRes = R.drawable.nl
        )

        itemView.findViewById<ListItemView>(R.id.list_item).nameIconView.setName(titleText)
    }
}
