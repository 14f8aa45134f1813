/*
 * Open holder for the no-more footer: the primary constructor takes any view, and the secondary
 * one inflates the fixed layout unattached to parent.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import world.social.group.video.share.R

open class NoMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        inflater.inflate(
            R.layout.comment_buzz_gif_comment_footer_no_more_item, parent, false
        )
    )
}
