/*
 * Feeds a RecyclerView of bottom-banner thumbnails, one CardView-wrapped Fresco image for each
 * entry in thumbnailList. For each bind, the entry's thumbnail type sets both the container width
 * and the image scale type, and the URL or placeholder is then loaded with that scale type.
 * Holders are recycled, so every branch writes a width: it is either a computed size or the width
 * the layout file gave the container, which each holder records when it is created. Assign
 * thumbnailList before the adapter is attached.
 */
package com.bytedance.mediachooser.view.banner

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.mediachooser.BottomBanner
import com.facebook.drawee.drawable.ScalingUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlin.math.roundToInt
import world.social.group.video.share.R

class BottomBannerThumbnailAdapter :
    RecyclerView.Adapter<BottomBannerThumbnailAdapter.BottomBannerThumbnailViewHolder>() {

    /**
     * Must be assigned before the RecyclerView asks for the count or a bind; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var thumbnailList: List<BottomBanner.Thumbnail>

    /**
     * Base edge in pixels for the fixed-width types, computed once when the adapter is created.
     */
    private val thumbnailSize = ViewUtils.dpToPxDefault(64).roundToInt()

    override fun getItemCount() = thumbnailList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BottomBannerThumbnailViewHolder(LayoutInflater.from(parent.context), parent)

    @Suppress("DEPRECATION")
    override fun onBindViewHolder(holder: BottomBannerThumbnailViewHolder, position: Int) {
        // The when is an expression over every ThumbnailType, so adding an enum value without a
        // branch fails to compile rather than leaving a width unset.
        val scaleType = when (thumbnailList[position].thumbnailType) {
            BottomBanner.ThumbnailType.ASPECT_RATIO_ORIGINAL -> {
                // Restores the item layout's own width in case a fixed width was set earlier.
                with(holder.thumbnailContainerView) {
                    val layoutParams = this.layoutParams as RecyclerView.LayoutParams
                    layoutParams.width = holder.defaultContainerWidth
                    this.layoutParams = layoutParams
                }
                ScalingUtils.ScaleType.CENTER_CROP
            }

            BottomBanner.ThumbnailType.ASPECT_RATIO_FIXED_3_4 -> {
                with(holder.thumbnailContainerView) {
                    val layoutParams = this.layoutParams as RecyclerView.LayoutParams
                    // Three quarters of the base size, e.g. a base of 192 px gives a 144 px wide
                    // container for a portrait 3:4 cell.
                    layoutParams.width = (thumbnailSize * 3f / 4).roundToInt()
                    this.layoutParams = layoutParams
                }
                ScalingUtils.ScaleType.CENTER_CROP
            }

            BottomBanner.ThumbnailType.ASPECT_RATIO_3_4_TO_4_3 -> {
                // Restores the item layout's own width in case a fixed width was set earlier.
                with(holder.thumbnailContainerView) {
                    val layoutParams = this.layoutParams as RecyclerView.LayoutParams
                    layoutParams.width = holder.defaultContainerWidth
                    this.layoutParams = layoutParams
                }
                ScalingUtils.ScaleType.CENTER_CROP
            }

            // Square cell showing the whole image inside it; SQUARE_CROP below uses the same width
            // but fills the cell by cropping.
            BottomBanner.ThumbnailType.SQUARE_INSIDE -> {
                with(holder.thumbnailContainerView) {
                    val layoutParams = this.layoutParams as RecyclerView.LayoutParams
                    layoutParams.width = thumbnailSize
                    this.layoutParams = layoutParams
                }
                ScalingUtils.ScaleType.CENTER_INSIDE
            }

            BottomBanner.ThumbnailType.SQUARE_CROP -> {
                with(holder.thumbnailContainerView) {
                    val layoutParams = this.layoutParams as RecyclerView.LayoutParams
                    layoutParams.width = thumbnailSize
                    this.layoutParams = layoutParams
                }
                ScalingUtils.ScaleType.CENTER_CROP
            }

            // Only fires when such an entry is bound, so a list containing it fails when that
            // position is displayed.
            BottomBanner.ThumbnailType.MUSIC_ALBUM_COVER -> {
                throw IllegalArgumentException("Cannot use music type in multi elements bottom " +
                    "banner.")
            }
        }
        val thumbnailUrl = thumbnailList[position].thumbnailUrl
        // Null, empty or whitespace-only URLs show the entry's placeholder resource, loaded
        // through a res: URI built from its id. The width chosen above still applies.
        if (thumbnailUrl.isNullOrBlank()) {
            holder.thumbnail.setImage(
                uri = Uri.Builder()
                    .scheme("res")
                    .path(thumbnailList[position].placeholderId.toString())
                    .build(),
                options = {
                    actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
                }
            )
        } else {
            // The placeholder stays centered inside while the real image is loading; the loaded
            // image uses the type-specific scale type.
            holder.thumbnail.setImage(
                uri = FrescoUriHelper.toUri(thumbnailUrl),
                options = {
                    actualImageScaleType = scaleType
                    setPlaceholderImage(
                        thumbnailList[position].placeholderId,
                        ScalingUtils.ScaleType.CENTER_INSIDE
                    )
                }
            )
        }
    }

    class BottomBannerThumbnailViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        layoutInflater.inflate(
            R.layout.mediachooser_bottom_banner_thumbnails_item,
            parent,
            false
        )
    ) {

        val thumbnailContainerView: CardView = itemView.findViewById(R.id.thumbnail_container)
        /**
         * Read at construction, before onBindViewHolder can change it, so it keeps the layout
         * file's width for the branches that restore it.
         */
        val defaultContainerWidth = thumbnailContainerView.layoutParams.width
        val thumbnail: FrescoImageView = itemView.findViewById(R.id.thumbnail)
    }
}
