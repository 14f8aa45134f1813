/*
 * Shows one chat message's tag as a commentary line with a minute label, and hides the row
 * entirely when the message has no tag.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.model.ChatMessage
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.football_live_message_item_view.*
import world.social.group.video.share.R

class MessageViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  RecyclerView.ViewHolder(
    inflater.inflate(R.layout.football_live_message_item_view, parent, false)
  ),
  LayoutContainer {

  companion object {}

  override val containerView: View?
    get() = itemView

  fun bindTalk(talk: ChatMessage) {
    val tag = talk.tag
    if (tag != null) {
      itemView.visibility = View.VISIBLE
      tv_live_content.text = tag.text
      // Reserve the width of the widest possible minute label
      val measureText = tv_score.paint.measureText("99' + 99'").toInt()
      tv_score.layoutParams.width = measureText
      // The label is built from optional parts: minute 45 with addition 2 gives 45' + 2', a
      // missing addition gives 45', and a missing score gives empty text.
      val left = tag.score?.minute?.let { "$it'" } ?: ""
      val right = tag.score?.addition?.let { " + $it'" } ?: ""
      tv_score.text = left + right
    } else {
      // A recycled row must be hidden again here, since an earlier bind may have made it visible.
      itemView.visibility = View.GONE
    }
  }
}
