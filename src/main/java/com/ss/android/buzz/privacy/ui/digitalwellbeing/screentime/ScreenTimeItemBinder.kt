/*
 * Turns each ScreenTimeItem into a list row that shows its hour value and whether it is selected.
 * Tapping the row hands that hour value to the callback given by the owner, which decides what
 * selection changes.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.util.click
import kotlinx.android.synthetic.main.privacy_item_select_time.view.*
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class ScreenTimeItemBinder(
    private val clickAction: (hours: Int) -> Unit
) : ItemViewBinder<ScreenTimeItem, ScreenTimeViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ScreenTimeViewHolder {
        // Passing false leaves attaching the row to the RecyclerView.
        val itemView = inflater.inflate(R.layout.privacy_item_select_time, parent, false)
        return ScreenTimeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ScreenTimeViewHolder, item: ScreenTimeItem) {
        holder.itemView.apply {
            // For a timeLimit of 2, this shows "2 " followed by the localized unit string.
            tv_time_limit?.text = "${item.timeLimit} ${this.context.getString(R.string.b_9)}"
            checkbox?.isSelected = item.selected
            // The listener is replaced on every bind, so a recycled row reports the item most
            // recently bound to it.
            click {
                clickAction(item.timeLimit)
            }
        }
    }
}
