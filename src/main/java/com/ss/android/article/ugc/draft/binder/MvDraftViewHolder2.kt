/*
 * Renders an MvDraftItem2 draft card. bind reads the item's params as UgcPublishTemplateParams,
 * shows their title bean as rich text, and loads a rounded cover through Fresco, hiding the cover
 * view when no usable path exists. The cover size and corner radius are converted to pixels once
 * in the companion object and shared by every holder.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.article.ugc.draft.model.MvDraftItem2
import com.ss.android.article.ugc.draft.view.RichTextView

import world.social.group.video.share.R

class MvDraftViewHolder2(inflater: LayoutInflater, parent: ViewGroup) :
  RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_draft_draft_mv_item, parent, false)) {
  private val mvTextView = itemView.findViewById<RichTextView>(R.id.tv_draft_mv)
  private val coverImage = itemView.findViewById<FrescoImageView>(R.id.iv_draft_mv_cover)

  fun bind(item: MvDraftItem2) {
    // Items whose params are not template params return here without changing any view.
    val mvParams = item.params as? UgcPublishTemplateParams ?: return
    mvTextView.setTitleBean(mvParams.titleBean)
    // Prefer the first media item's cover, fall back to its own path.
    val coverUri = mvParams.effectMediaItems.firstOrNull()?.mediaItem?.let {
      // Empty strings count as missing, so a media item with an empty thumbnail path and a
      // non-empty path uses the path. No media items, or both paths empty or null, gives null.
      it.thumbnailPath?.takeIf { it.isNotEmpty() } ?: it.path?.takeIf { it.isNotEmpty() }
    }
    if (coverUri != null) {
      coverImage.visibility = View.VISIBLE
      // The decoded image is resized to the square cover size, and the placeholder and rounding
      // are set on the view hierarchy.
      coverImage.loadImage(
        uri = FrescoUriHelper.parseUri(coverUri),
        requestConfig = { setResizeOptions(ResizeOptions(coverSize, coverSize, 2048f)) },
        hierarchyConfig = {
          setPlaceholderImage(R.drawable.b2w)
          setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
        },
        trace = FrescoTrace.create("ugc", "ugc_draft", "ugc_draft_mv_card")
      )
    } else {
      coverImage.visibility = View.GONE
    }
  }

  companion object {
    private val coverSize = 72.toPx().toInt()
    private val cornerRadius = 8.toPx()
  }
}
