/*
 * Shows a video or poem draft as a card. bind picks a media list and a title from the item's
 * params, and showCover sets the title. It then loads the first media item's picture into a
 * rounded, resized Fresco image, or hides the image when there is nothing to load.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.draft.model.EmptyDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import world.social.group.video.share.R

class DraftVideoViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_draft_draft_video_item, parent, false)) {

    val titleView = itemView.findViewById<RichTextView>(R.id.tv_draft_video)
    val ivImage = itemView.findViewById<FrescoImageView>(R.id.iv_draft_video_cover)

    companion object {
        // Computed once from 72 dp and truncated to whole pixels, since ResizeOptions takes Int;
        // the same value serves as width and height, so the decode target is square.
        private val coverSize = dpToPx(72).toInt()
        private val cornerRadius = dpToPx(8)
    }

    /**
     * Video params carry media items and a title; poem params only a title, so a poem shows no cover.
     * Other types leave the card untouched.
     */
    fun bind(item: EmptyDraftItem) {
        val params = item.params
        if (params is UgcPublishVideoParams) {
            showCover(params.effectMediaItems, params.titleBean)
        }
        val params2 = item.params
        if (params2 is UgcPublishPoemParams) {
            showCover(emptyList(), params2.titleBean)
        }
    }

    private fun showCover(effectMediaItem: List<EffectMediaItem>, titleBean: UgcTitleBean?) {
        titleView.setTitleBean(titleBean)
        // Only the first media item can become the cover; an empty list, as passed for poems,
        // makes uri null.
        val uri = effectMediaItem.firstOrNull()?.mediaItem
        // A non-empty thumbnail wins over the video file itself. With no media items, or
        // both empty, there is no cover.
        val coverUri = when {
            uri?.thumbnailPath?.isNotEmpty() == true -> uri.thumbnailPath
            uri?.path?.isNotEmpty() == true -> uri.path
            else -> null
        }
        if (coverUri != null) {
            // Restored to VISIBLE because an earlier bind may have hidden the image on this
            // recycled holder.
            ivImage.visibility = View.VISIBLE
            // Decodes toward coverSize in both dimensions instead of the file's full size, and the
            // placeholder shows until the load finishes.
            ivImage.loadImage(FrescoUriHelper.toUri(coverUri), requestConfig = {
                setResizeOptions(ResizeOptions(coverSize, coverSize, 2048f))
            }, hierarchyConfig = {
                setPlaceholderImage(R.drawable.draft_video_cover_default)
                setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
            }, trace = FrescoTrace.create(
                    "ugc",
                    "ugc_draft",
                    "ugc_draft_video_card"
            ))
        } else {
            // GONE also removes the image's space; without it a recycled card would keep a
            // previous draft's cover.
            ivImage.visibility = View.GONE
        }
    }

}
