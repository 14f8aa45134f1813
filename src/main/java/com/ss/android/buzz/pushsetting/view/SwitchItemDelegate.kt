/*
 * Binds each server setting row: its name, a hidden bottom line, and a switch whose toggles go
 * through SwitchItem.setChecked, which stores the new status and sends it to the server.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class SwitchItemDelegate(var presenter: PushSettingContract) : BaseItemDelegate() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        BaseViewHolder(inflater.inflate(R.layout.pushsetting_buzz_push_setting_dataitem, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val switchItem = item as SwitchItem
        holder.itemView.findViewById<SSTextView>(R.id.push_setting_item_tv).text = switchItem.itemModel?.name
        // Every switch row hides its bottom line.
        holder.itemView.findViewById<View>(R.id.push_setting_item_bottom_line).visibility = View.GONE
        holder.itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check).apply {
            // The old listener is removed first. A recycled view still holds the previous row's
            // listener, and setting isChecked would fire it, writing this state into that other
            // item and sending an update.
            setOnCheckedChangeListener(null)
            isChecked = switchItem.isChecked()
            // Only toggles the user makes after binding reach setChecked.
            setOnCheckedChangeListener { _, checked -> switchItem.setChecked(checked) }
        }
    }
}
