/*
 * Renders a poll draft card whose text sits beside a prefix view. bind chooses between two cases.
 * When the vote params exist but have no title, it shows a fixed string resource in one color. In
 * every other case, including params that are not UgcPublishVoteParams, it shows the title bean in
 * a second color. The choice is applied at once and then applied again in a posted runnable, this
 * time with a start indent measured from the prefix view.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.ss.android.article.ugc.draft.model.PollDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView

import world.social.group.video.share.R

import kotlin.math.roundToInt

class PollDraftViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_draft_draft_poll_item, parent, false)) {
  private val pollTextView = itemView.findViewById<RichTextView>(R.id.tv_draft_poll)
  private val pollPrefixView = itemView.findViewById<AppCompatTextView>(R.id.poll_prefix)

  fun bind(item: PollDraftItem) {
    val vote = item.params as? UgcPublishVoteParams
    // A blank title on valid vote params takes the placeholder branch. Params that fail the cast
    // go to the else branch with a null title bean.
    if (vote != null && vote.titleBean?.title.isNullOrEmpty()) {
      pollTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.aq))
     pollTextView.setRichText(itemView.context.getString(R.string.bnt), null, true)
    } else {
      pollTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.at))
      pollTextView.setTitleBean(vote?.titleBean, true)
    }
    // Bind again once the prefix is laid out so the text starts after it.
    pollPrefixView.post {
      // Example: on a screen where 4 dp is 8 px, a prefix 30 px wide gives an indent of 38 px.
      val startIndent = 4.toPx().roundToInt() + pollPrefixView.width
      if (vote != null && vote.titleBean?.title.isNullOrEmpty()) {
        pollTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.aq))
        pollTextView.setRichText(itemView.context.getString(R.string.bnt), null, true, startIndent)
      } else {
        pollTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.at))
        pollTextView.setTitleBean(vote?.titleBean, true, startIndent)
      }
    }
  }
}
