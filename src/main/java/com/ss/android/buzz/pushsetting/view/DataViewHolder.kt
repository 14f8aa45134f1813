/*
 * Shows one push-setting row, made of a label, a switch and an optional bottom divider, and
 * decides what a tap on the switch does. bind fills the views from the item's model and then
 * installs a touch listener. The choice of listener depends on whether
 * ImmersiveVerticalCodeOptConfig reports enabled at bind time. When it is enabled, a tap flips the
 * model status and the config, then tells the presenter. Otherwise a tap opens the system
 * notification settings.
 */
package com.ss.android.buzz.pushsetting.view

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.business.framework.push.service.ImmersiveVerticalCodeOptConfig
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class DataViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseViewHolder(inflater.inflate(R.layout.pushsetting_buzz_push_setting_dataitem, parent, false)) {

    fun bind(item: SettingDataItem, presenter: PushSettingContract) {
        itemView.findViewById<SSTextView>(R.id.push_setting_item_tv).apply {
            text = item.itemModel.name
        }
        itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check).apply {
            // Only status 1 shows as on; any other value, including null, shows as off.
            isChecked = item.itemModel.status == 1
        }
        itemView.findViewById<View>(R.id.push_setting_item_bottom_line).apply {
            this.visibility = if (item.showBottomLine) View.VISIBLE else View.GONE
        }
        bindSwitch(item, presenter)
    }

    private fun bindSwitch(item: SettingDataItem, presenter: PushSettingContract){
        // The config is read on every bind, so a recycled holder picks its branch again from the
        // current config value.
        if(ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2).isEnabled(AppContextHolder.getInstance().getContext() as Context)){
            itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check).setOnTouchListener(object : View.OnTouchListener{
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // The listener returns true for every event, so it consumes them all and the
                    // switch never toggles by itself. The checked state changes only in the code
                    // below, on ACTION_UP.
                    if (event!!.action == MotionEvent.ACTION_UP) {
                        val status = item.itemModel.status
                        // The new state is computed from the model, not from the view. Status 1
                        // gives false, while null or any other value, such as 4, gives true.
                        val isChecked = status == null || status != 1
                        itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check).isChecked = isChecked
                        // After a tap, the model holds 1 for on and 4 for off.
                        val updateStatus = if (isChecked) 1 else 4
                        item.itemModel.status = updateStatus
                        // The config and the presenter are updated only after the view and the
                        // model already show the new state.
                        ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2).setEnabled(isChecked)
                        presenter.onSwitchChanged(isChecked)
                    }
                    return true
                }
            })
        }else {
            itemView.findViewById<SwitchCompat>(R.id.push_setting_item_check).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event!!.action == MotionEvent.ACTION_UP) {
                        // In this branch the switch keeps the value bind read from the model; the
                        // tap only opens the settings screen.
                        NotificationSettingHelper.openNotificationSettings(itemView.context)
                    }
                    return true
                }
            })
        }
    }
}
