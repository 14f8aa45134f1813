/*
 * Binds a privacy item into a sync-suggestion row whose look depends on whether the item is
 * locked. Unlocked items show their subtitle and switch and use one title color. Locked items hide
 * both, use the other title color, and are dimmed unless checked. Taps on the switch and on the
 * row both reach the listener with the item, which owns any state change.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.util.setOnSingleClickListener
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class SyncSuggestionBinder(
    private val activity: FragmentActivity,
    private val listener: CheckedChangeListener
) : ItemViewBinder<PrivacyItem, SyncSuggestionViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SyncSuggestionViewHolder {
        val root = inflater.inflate(
            R.layout.privacy_sync_suggestion_item_view, parent, false
        )
        return SyncSuggestionViewHolder(root)
    }

    override fun onBindViewHolder(holder: SyncSuggestionViewHolder, item: PrivacyItem) {
        // A locked item is treated as optional, so this value and item.isLocked are the same flag
        // and are used interchangeably below.
        val isOptionalItem = item.isLocked

        holder.itemTitle.run {
            text = item.title
            // The color is chosen on every bind, so a recycled row never keeps the previous item's
            // color.
            setTextColor(
                ContextCompat.getColor(
                    this@SyncSuggestionBinder.activity,
                    if (isOptionalItem)
                        R.color.q
                    else R.color.at
                )
            )
        }

        holder.subTitle.run {
            text = item.subTitle
            visibility = if (!item.isLocked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        holder.description.run {
            text = item.description
        }

        holder.toggle.run {
            // A locked item shows no switch, so it can only be toggled through the row click
            // below.
            visibility = if (!isOptionalItem) {
                View.VISIBLE
            } else {
                View.GONE
            }
            isChecked = item.isChecked
            // The switch uses a debounced listener with the default interval, while the row uses
            // the single-click helper.
            setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    listener.onCheckedChanged(item)
                }
            })
        }

        holder.itemView.run {
            setOnSingleClickListener { listener.onCheckedChanged(item) }

            // Dim locked items that are not switched on
            alpha = if (isOptionalItem && !item.isChecked) {
                // For example, a locked and unchecked item gives 0.3, while a locked and checked
                // item, or any unlocked item, gives full opacity.
                0.3f
            } else {
                1f
            }
        }
    }
}
