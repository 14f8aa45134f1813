/*
 * Binds one privacy row with three exclusive choices, held in parallel lists indexed 0 to 2. bind
 * fills the texts and checks the box that matches the item's value without notifying anyone. It
 * then wires listeners so that checking a box clears the others and reports its value through
 * onSettingUpdateAction.
 */
package com.bytedance.i18n.im.privacy

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.util.setOnClickListenerDebounce
import com.ss.android.buzz.privacy.model.SettingItem
import world.social.group.video.share.R

class PrivacyOptionViewHolder(itemView: View, val onSettingUpdateAction: (setting: Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
    private val frameLayouts: List<FrameLayout> = listOf(
        itemView.findViewById(R.id.item_everyone),
        itemView.findViewById(R.id.item_friends),
        itemView.findViewById(R.id.item_nobody)
    )
    private val checkBoxes: List<AppCompatCheckBox> = listOf(
        itemView.findViewById(R.id.check_box_everyone),
        itemView.findViewById(R.id.check_box_friends),
        itemView.findViewById(R.id.check_box_nobody)
    )

    // Setting values for everyone, friends and nobody, in checkbox order
    private val values = listOf(
        1,
        5,
        4
    )

    private val descViews = listOf<AppCompatTextView>(
        itemView.findViewById(R.id.title_desc_everyone),
        itemView.findViewById(R.id.title_desc_friends),
        itemView.findViewById(R.id.title_desc_nobody)
    )

    /**
     * Checks only the box at selectedIndex and clears the rest. isChecked is set only when it is
     * false, so an already checked box does not fire its listener again. Indexes outside 0..2,
     * such as -1, change nothing.
     */
    private fun updateCheckedState(selectedIndex: Int) {
        if (selectedIndex in 0..2) {
            checkBoxes.forEachIndexed { i, box ->
                if (selectedIndex == i && !box.isChecked) {
                    box.isChecked = true
                }

                if(selectedIndex != i) {
                    box.isChecked = false
                }
            }
        }
    }

    fun bind(item: SettingItem) {
        // item.descriptions needs at least three entries, read in the same order as descViews.
        descViews.forEachIndexed { index, view ->
            view.text = item.descriptions[index]
        }

        itemView.findViewById<AppCompatTextView>(R.id.title).apply {
            text = item.title
        }

        // Stays -1 when item.value matches none of values; for example, value 5 gives index 1, the
        // friends box.
        var selectedIndex = -1
        for ((index, value) in values.withIndex()) {
            if (item.value == value) {
                selectedIndex = index
                break
            }
        }
        // Listeners are removed before the programmatic update, so restoring the bound state,
        // including on a recycled holder, does not report a setting change.
        checkBoxes.forEach { it.setOnCheckedChangeListener(null) }
        updateCheckedState(selectedIndex)
        checkBoxes.forEachIndexed { index, checkBox ->
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    updateCheckedState(index)
                    onSettingUpdateAction(values[index])
                }
            }
        }

        // Checking the box here triggers its listener above, which reports the value. A tap on a
        // row whose box is already checked reports nothing.
        frameLayouts.forEachIndexed { index, frameLayout ->
            frameLayout.setOnClickListenerDebounce {
                updateCheckedState(index)
            }
        }
    }
}
