/*
 * Holds the four views of a sync-suggestion row, found by id once per holder so
 * SyncSuggestionBinder can restyle them on every bind.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class SyncSuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The binder hides this view for locked items.
     */
    val subTitle: SSTextView = view.findViewById(R.id.sub_title)
    val itemTitle: SSTextView = view.findViewById(R.id.item_title)
    val toggle: SwitchCompat = view.findViewById(R.id.item_toggle)
    val description: SSTextView = view.findViewById(R.id.item_description)
}
