package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.topic.usertopic.EmptyFooter
import me.drakeet.multitype.ItemViewBinder

/**
 * The end of another user's topic list: a blank row, with no "no more" text.
 */
class UserItemBinder(private val uid: Long) : ItemViewBinder<EmptyFooter, TopicTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        TopicTextViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: TopicTextViewHolder, item: EmptyFooter) {
        holder.text.text = ""
    }
}
