/*
 * Shows an auto-MV draft row: the title from its params and a rounded cover taken from the first
 * effect media item. The cover is hidden when there is no usable path. Items whose params are not
 * UgcPublishAutoMvParams return early and leave the row as it was last bound.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.toUri
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.publish.params.UgcPublishAutoMvParams
import com.ss.android.article.ugc.draft.item.MvDraftItem
import com.ss.android.article.ugc.draft.view.RichTextView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import world.social.group.video.share.R

class MvDraftViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_draft_draft_mv_item, parent, false)) {

    companion object {
        /**
         * Decode size in pixels, from 72 dp.
         */
        private val coverSize = 72.dp().toInt()
        /**
         * Corner radius kept as a float in pixels, from 8 dp, for RoundingParams.
         */
        private val cornerRadius = 8.dp()
    }

    private val titleView: RichTextView = itemView.findViewById(R.id.tv_draft_mv)
    private val coverView: FrescoImageView = itemView.findViewById(R.id.iv_draft_mv_cover)

    fun bind(item: MvDraftItem) {
        // A safe cast and return means other param types write nothing, not even the title.
        val params = item.params as? UgcPublishAutoMvParams ?: return
        titleView.setTitleBean(params.titleBean)
        // Only the first effect media item is used. A non-empty file path wins over its thumbnail,
        // and empty strings count as missing.
        val path = params.effectMediaItems.firstOrNull()?.mediaItem?.run {
            filePath.takeIf { it.isNotEmpty() } ?: thumbnailPath.takeIf { it.isNotEmpty() }
        }
        if (path != null) {
            coverView.visibility = View.VISIBLE
            // The path goes to Fresco as a Uri, decoded at the 72 dp square with a placeholder and
            // 8 dp rounded corners.
            coverView.loadImage(
                uri = path.toUri(),
                requestConfig = {
                    setResizeOptions(ResizeOptions(coverSize, coverSize, 2048f))
                },
                hierarchyConfig = {
                    setPlaceholderImage(R.drawable.b2w)
                    setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
                },
                trace = FrescoTrace.create("ugc", "ugc_draft", "ugc_draft_mv_card")
            )
        } else {
            // Hiding the cover keeps a recycled row from showing the previous draft's image; the
            // title above is still updated.
            coverView.visibility = View.GONE
        }
    }
}
