/*
 * Builds and fills the placeholder row of the live room list: onCreateViewHolder makes a bare
 * full-width TextView in code, with no layout file, and onBindViewHolder only sets its text from
 * the item.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.football.matchdetail.feed.PlaceholderItem
import me.drakeet.multitype.ItemViewBinder

/**
 * The live room's only row while it has no messages: the text of the placeholder's string.
 */
class PlaceholderItemBinder : ItemViewBinder<PlaceholderItem, PlaceholderItemBinder.Holder>() {

  /**
   * The holder keeps the TextView itself as its item view, so binding needs no findViewById.
   */
  class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
    Holder(TextView(inflater.context).apply {
      /**
       * RecyclerView.LayoutParams are needed because the view is added straight to the
       * RecyclerView; 120 dp is turned into pixels, so the row's height is the same on any screen
       * density.
       */
      layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120.dpToPx().toInt())
      gravity = Gravity.CENTER
    })

  override fun onBindViewHolder(holder: Holder, item: PlaceholderItem) {
    holder.textView.setText(item.id)
  }
}
