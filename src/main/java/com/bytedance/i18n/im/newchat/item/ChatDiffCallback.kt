/*
 * Tells the list differ which ChatItem rows are the same entry and whether a shown row must be
 * redrawn. User rows match by user id and redraw when the user objects are unequal. Page and
 * footer rows redraw only when their state or their message resource changes. Any other pairing,
 * including two items of different kinds, falls back to ==, which these item classes do not
 * override, so it holds only for the same instance.
 */
package com.bytedance.i18n.im.newchat.item

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

class ChatDiffCallback : DiffCallbackBase<ChatItem>() {
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = oldItems()[oldPosition]
        val newItem = newItems()[newPosition]
        // Page and footer items stand for a single slot, so two of the same kind are the same item
        return if (oldItem is UserItem && newItem is UserItem) {
            oldItem.user.userId == newItem.user.userId
        } else if (oldItem is PageItem && newItem is PageItem) {
            true
        } else if (oldItem is FooterItem && newItem is FooterItem) {
            true
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = oldItems()[oldPosition]
        val newItem = newItems()[newPosition]
        return if (oldItem is UserItem && newItem is UserItem) {
            oldItem.user == newItem.user
        } else if (oldItem is PageItem && newItem is PageItem) {
            // emptyRes and retryRes are not compared, so a change in only those counts as no
            // change.
            oldItem.pageState == newItem.pageState &&
            oldItem.errorRes == newItem.errorRes
        } else if (oldItem is FooterItem && newItem is FooterItem) {
            oldItem.footerState == newItem.footerState &&
            oldItem.textRes == newItem.textRes
        } else {
            oldItem == newItem
        }

    }

}
