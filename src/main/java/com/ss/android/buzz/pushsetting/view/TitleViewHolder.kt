/*
 * Shows a section title row. bind copies the item's title into the title text view each time, so a
 * recycled holder shows the new title.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class TitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseViewHolder(inflater.inflate(R.layout.pushsetting_buzz_push_setting_titleitem, parent, false)) {

    fun bind(item: TitleItem, presenter: PushSettingContract) {
        itemView.findViewById<SSTextView>(R.id.push_setting_title_tv).apply {
            text = item.title
        }
    }
}
