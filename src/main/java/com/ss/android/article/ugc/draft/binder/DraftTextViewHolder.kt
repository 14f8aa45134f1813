/*
 * Holds the text draft card and fills its RichTextView with the title from the draft's publish
 * params.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.ss.android.article.ugc.draft.model.TextDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import world.social.group.video.share.R

class DraftTextViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_draft_draft_text_item, parent, false)) {

    val textView = itemView.findViewById<RichTextView>(R.id.tv_draft_text)

    fun bind(item: TextDraftItem) {
        val params = item.params
        // Only poem params supply a title here; any other params type leaves the view as it was.
        if (params is UgcPublishPoemParams) {
            textView.setTitleBean(params.titleBean)
        }
    }
}
