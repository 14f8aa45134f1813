/*
 * Draws the first-reply prompt as a bare text view built in code, with no layout file.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.list.WriteFirstCommentItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binds the row that asks for the first reply; a tap on it runs onClick.
 */
class WriteFirstCommentBinder(private val onClick: () -> Unit) : ItemViewBinder<WriteFirstCommentItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // The text is set once, when the holder is made, because the item carries no data.
        val view = TextView(parent.context).apply { setText(R.string.comment_write_first_reply) }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: WriteFirstCommentItem) {
        // Set on each bind, which replaces the listener that a reused view had before.
        holder.itemView.setOnClickListener { onClick() }
    }
}
