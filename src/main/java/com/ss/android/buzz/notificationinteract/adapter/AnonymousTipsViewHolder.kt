/*
 * Shows a one-line tip built from a count and a list type, and hides the row when the count is not
 * positive.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import com.ss.android.notification.entity.ListType
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class AnonymousTipsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    InteractViewHolder(inflater.inflate(R.layout.notification_buzz_anonymous_tips_layout, parent, false)) {

    fun bind(start: Int, end: Int, context: Context) {
        // A count of zero or less hides the row; isGone is set back to false below because a
        // recycled holder may have been hidden by an earlier item.
        if (start <= 0) {
            itemView.isGone = true
            return
        }
        itemView.isGone = false
        (itemView as? SSTextView)?.let {
            // A count of 1 uses a format that takes only the action text of
            // ListType.fromValue(end); a start of 3, for example, uses the other format with 3 and
            // that text.
            val text = if (start == 1) {
                context.resources.getString(R.string.az8).format(
                    context.resources.getString(ListType.fromValue(end).notify_action))
            } else {
                context.resources.getString(R.string.az7).format(
                    start, context.resources.getString(ListType.fromValue(end).notify_action))
            }
            it.text = text
        }
    }
}
