/*
 * Binds contact-list header items by creating a title holder for each row and passing the item's
 * count, invitable flag and optional tip straight to its bind method.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

class ContactsTitleBinder : ItemViewBinder<ContactsTitleItem, ContactsTitleViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContactsTitleViewHolder =
        ContactsTitleViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: ContactsTitleViewHolder, item: ContactsTitleItem) {
        holder.bind(item.count, item.invitable, item.tip)
    }
}
