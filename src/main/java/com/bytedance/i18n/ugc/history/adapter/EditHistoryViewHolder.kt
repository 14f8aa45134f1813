package com.bytedance.i18n.ugc.history.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.history.ArticleStateBean
import java.text.DateFormat
import java.util.Date
import world.social.group.video.share.R

/**
 * One entry of the edit history: when that version of the post was saved.
 */
class EditHistoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.ugc_history_item_edit_history, parent, false)
) {
    fun bind(item: ArticleStateBean) {
        itemView.findViewById<TextView>(R.id.edit_history_item_time).text =
            item.updateTime?.let { DateFormat.getDateTimeInstance().format(Date(it)) }.orEmpty()
    }
}
