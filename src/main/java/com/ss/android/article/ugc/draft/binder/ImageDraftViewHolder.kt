/*
 * Fills an image draft row. With no media it shows only the title, as plain text. Otherwise it
 * shows a cover thumbnail, the title and at most one badge, for either multiple images or a gif.
 * Only picture or poem params lead to bindContent; any other params leave the row as it was last
 * bound.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.toUri
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.article.ugc.draft.item.ImageDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import world.social.group.video.share.R

class ImageDraftViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_draft_draft_image_item, parent, false)) {

    companion object {
        /**
         * Cover decode size in pixels, computed once from 72 dp and shared by every holder.
         */
        private val coverSize = 72.dp().toInt()
    }

    private val titleView: RichTextView = itemView.findViewById(R.id.tv_draft_image)
    private val coverView: FrescoImageView = itemView.findViewById(R.id.iv_draft_image)
    private val multipleImageTagView: ImageView = itemView.findViewById(R.id.multiple_image_tag)
    private val gifTagView: ImageView = itemView.findViewById(R.id.gif_image_tag)
    private val pureTextView: RichTextView = itemView.findViewById(R.id.tv_draft_image_pure_text)

    fun bind(item: ImageDraftItem) {
        // Each block runs bindContent only for its own params type.
        when (item.params) {
            is UgcPublishPicturesParams -> bindContent(item)
        }

        when (item.params) {
            is UgcPublishPoemParams -> bindContent(item)
        }
    }

    private fun bindContent(item: ImageDraftItem) {
        // A null or empty media list switches the row to the text-only layout.
        if (item.mediaItems.isNullOrEmpty()) {
            coverView.visibility = View.GONE
            titleView.visibility = View.GONE
            pureTextView.visibility = View.VISIBLE
            pureTextView.setTitleBean(item.title)
        } else {
            coverView.visibility = View.VISIBLE
            titleView.visibility = View.VISIBLE
            pureTextView.visibility = View.GONE
            titleView.setTitleBean(item.title)
            // Uses gifUrl when the first media item is a gif, otherwise imageUrl. Either can be
            // null, and then url is null.
            val url = (if (item.mediaItems?.firstOrNull()?.isGif() == true) {
                item.gifUrl
            } else {
                item.imageUrl
            })?.toUri()
            if (url != null) {
                // Decodes at the 72 dp square size, with 2048 as the maximum bitmap size, and
                // keeps gifs still because animations do not autoplay.
                coverView.loadImage(
                    uri = url,
                    requestConfig = {
                        setResizeOptions(ResizeOptions(coverSize, coverSize, 2048f))
                    },
                    controllerBuilderConfig = {
                        setAutoPlayAnimations(false)
                    },

                    hierarchyConfig = {
                        setPlaceholderImage(R.drawable.b2w)
                    },

                    trace = FrescoTrace.create("ugc", "ugc_draft", "ugc_draft_image_card")
                )
            } else {
                // Clears the cover so a recycled row does not keep the previous draft's image.
                coverView.setImageDrawable(null)
            }
            // isMultiple takes precedence over isGif. Every branch sets both badges, so no stale
            // badge survives recycling.
            if (item.isMultiple) {
                multipleImageTagView.setVisibility(View.VISIBLE)
                gifTagView.setVisibility(View.GONE)
            } else if (item.isGif) {
                multipleImageTagView.setVisibility(View.GONE)
                gifTagView.setVisibility(View.VISIBLE)
            } else {
                multipleImageTagView.setVisibility(View.GONE)
                gifTagView.setVisibility(View.GONE)
            }
        }
    }
}
