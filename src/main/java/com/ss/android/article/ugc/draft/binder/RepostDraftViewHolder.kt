/*
 * Renders a repost draft card. bind reads the item's params as UgcPublishRepostParams and shows
 * four things: the repost's own title bean, the original author's name after an @, the original
 * cover image, and the original content with its rich spans rebuilt as TitleRichContent entries.
 * Items with other params return before any view is changed.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.draft.model.LinkDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView

import world.social.group.video.share.R

class RepostDraftViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_draft_draft_repost_item, parent, false)) {
  private val repostTextView = itemView.findViewById<RichTextView>(R.id.tv_draft_repost)
  private val originNameView = itemView.findViewById<TextView>(R.id.tv_draft_repost_origin_name)
  private val originImageView = itemView.findViewById<FrescoImageView>(R.id.iv_draft_repost_image)
  private val originContentView = itemView.findViewById<RichTextView>(R.id.tv_draft_repost_origin_content)

  fun bind(item: LinkDraftItem) {
    val repostParams = item.params as? UgcPublishRepostParams ?: return
    repostTextView.setTitleBean(repostParams.titleBean)
    originNameView.text = "@" + repostParams.origin.authorName

    // A missing cover or url gives null. That clears the image view, so a recycled holder does not
    // keep an earlier card's picture.
    val coverUri = repostParams.origin.coverImage?.url?.let { FrescoUriHelper.parseUri(it) }
    if (coverUri != null) {
      originImageView.loadImage(
        uri = coverUri,
        configureImageRequest = { setResizeOptions(ResizeOptions(coverSize, coverSize, 2048f)) },
        configureActualImage = { setPlaceholderImage(R.drawable.b2w) },
        trace = FrescoTrace.create("ugc", "ugc_draft", "ugc_draft_repost_card")
      )
    } else {
      originImageView.setImageDrawable(null)
    }

    val contents = mutableListOf<TitleRichContent>()
    // Each span yields at most one entry, kept in span order. Mention or hashtag is checked first,
    // so a span flagged as both mention and link becomes a tag entry.
    repostParams.origin.richSpans.forEach { entity ->
      val content = when {
        // A missing id becomes 0L instead of skipping the span. The same holds for a missing
        // topicId below.
        entity.isMention || entity.isHashtag -> TitleRichContent.createTagContent(
          name = null, start = entity.start, end = entity.end, tagId = entity.id ?: 0L
        )
        // Missing preview data becomes an empty title and url, while fakeUrl stays null.
        entity.isLink -> TitleRichContent.createLinkContent(
          name = " Link",
          start = entity.start,
          end = entity.end,
          linkTitle = entity.urlPreview?.title ?: "",
          url = entity.urlPreview?.url ?: "",
          fakeUrl = entity.urlPreview?.fakeUrl
        )
        entity.isTopic -> TitleRichContent.createTopicContent(
          name = null,
          start = entity.start,
          end = entity.end,
          tagId = entity.topicId ?: 0L
        )
        else -> null
      }
      // Spans of no known kind are dropped. For example, a mention at 0..5 with id 7 followed by
      // an unflagged span produces a single tag entry for 0..5 with tagId 7.
      content?.let { contents.add(it) }
    }

    originContentView.setRichText(repostParams.origin.content, contents)
  }

  companion object {
    private val coverSize = 72.toPx().toInt()
  }
}
