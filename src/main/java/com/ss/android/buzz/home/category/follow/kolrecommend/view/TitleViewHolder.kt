/*
 * Inflates the section-title row layout without attaching it to the parent, and sets its title
 * text when asked.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class TitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.follow_buzz_title_item_layout, parent, false)) {
   /**
    * Looks up the title view by id on every call rather than keeping a reference to it.
    */
   fun setTitle(title: String) {
      val items = this.itemView.findViewById<SSTextView>(R.id.title)
      items.setText(title)
   }
}
