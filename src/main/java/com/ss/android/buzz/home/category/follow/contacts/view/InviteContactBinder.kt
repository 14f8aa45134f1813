/*
 * Renders invite rows. Each holder wraps a new InviteContactView, and binding passes the item's
 * data to it along with the binder's event params.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

internal class InviteContactBinder(val eventParamHelper: EventParamHelper) :
    ItemViewBinder<InviteContactItem, InviteContactViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): InviteContactViewHolder {
        val view = InviteContactView(inflater.context)
        return InviteContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: InviteContactViewHolder, item: InviteContactItem) {
        // inviteMessage may be null and is passed on unchanged, together with the item's user and
        // invite info.
        holder.view.bindInvite(item.user, item.inviteMessage, item.inviteInfo, eventParamHelper)
    }
}
