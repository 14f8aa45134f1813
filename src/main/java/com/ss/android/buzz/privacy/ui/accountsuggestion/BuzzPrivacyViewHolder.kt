/*
 * Holds the views of one privacy row, found by id once when the holder is built so that binders
 * can set them without searching again.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * Each id must exist in the inflated layout, or the non-null property fails when the holder is
 * built.
 */
class BuzzPrivacyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val itemTitle: SSTextView = view.findViewById(R.id.item_title)
    val toggle: SwitchCompat = view.findViewById(R.id.item_toggle)
    val description: SSTextView = view.findViewById(R.id.item_description)
    val switchTitle: SSTextView = view.findViewById(R.id.switch_title)
    /**
     * BuzzPrivacyBinder hides this layout on every bind.
     */
    val textSwitchLayout: LinearLayout = view.findViewById(R.id.text_switch_layout)
    val textSwitchStatus: SSTextView = view.findViewById(R.id.text_switch_status)
}
