/*
 * Holds the empty-state row, inflated from its layout without being attached to the parent. The
 * tip text is set from a string resource only when showEmptyTips is called.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class EmptyViewHolder : BaseViewHolder {
    constructor(
        inflater: LayoutInflater, parent: ViewGroup
    ) : this(inflater.inflate(R.layout.pushsetting_buzz_item_emptyview_top64dp, parent, false))

    constructor(itemView: View) : super(itemView)

    fun showEmptyTips() {
        val emptyTips = this.itemView.findViewById<SSTextView>(R.id.empty_tips)
        emptyTips.text=this.itemView.context.getString(R.string.bdx)
    }
}
