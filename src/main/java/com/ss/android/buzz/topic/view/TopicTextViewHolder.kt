package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

/**
 * A row of a user's topic list that shows one line of text.
 */
class TopicTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val text: TextView = view.findViewById(R.id.topic_item_text)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            TopicTextViewHolder(inflater.inflate(R.layout.profile_topic_text_item, parent, false))
    }
}
