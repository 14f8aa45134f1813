/*
 * Shows a SubtitleItem's text in the title text view of an inflated layout.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class SubtitleItemDelegate(var presenter: PushSettingContract) : BaseItemDelegate() {

    /**
     * attachToRoot is false because the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        BaseViewHolder(inflater.inflate(R.layout.pushsetting_buzz_push_setting_titleitem, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // The cast holds only while the adapter routes SubtitleItem rows to this delegate; any
        // other item throws a ClassCastException.
        holder.itemView.findViewById<SSTextView>(R.id.push_setting_title_tv).text = (item as SubtitleItem).subtitle
    }
}
