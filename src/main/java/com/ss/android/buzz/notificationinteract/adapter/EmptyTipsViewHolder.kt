/*
 * Holder for the empty-state row: a layout whose empty_tips text view is filled from a string
 * resource when showEmptyTips is called.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class EmptyTipsViewHolder(view: View) : InteractViewHolder(view) {

    /**
     * Inflates without attaching to parent, because RecyclerView attaches the returned item view
     * itself.
     */
    internal constructor(inflater: LayoutInflater, parent: ViewGroup)
        : this(inflater.inflate(R.layout.notification_buzz_item_emptyview_top64dp, parent,false))

    fun showEmptyTips() {
        val tipsText = itemView.findViewById<SSTextView>(R.id.empty_tips)
        tipsText.text = itemView.context.getString(R.string.axt)
    }

}
