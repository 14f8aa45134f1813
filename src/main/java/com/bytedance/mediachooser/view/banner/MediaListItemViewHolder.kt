/*
 * Binds one selected media entry in the banner list. It loads a thumbnail sized to a grid cell,
 * shows a clear button that reports the item through onItemDelete, and hides the cursor. Tapping
 * the thumbnail opens the photo viewer route with the media's image. It also gives
 * PhotoViewerFragment a provider that reports the tapped view and its on-screen rectangle.
 */
package com.bytedance.mediachooser.view.banner

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.mediachooser.view.MediaChooserFragment
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.common.ResizeOptions
import com.alvabex.touchtileimageview.SourceRectProvider
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import kotlin.math.roundToInt
import world.social.group.video.share.R

class MediaListItemViewHolder(
    private val onItemDelete: (MediaListItem) -> Unit,
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    layoutInflater.inflate(
        R.layout.mediachooser_selected_banner_list_item,
        parent,
        false
    )
) {

    @Suppress("DEPRECATION")
    fun bind(
        item: MediaListItem
    ) {
        // Views are looked up again on every bind instead of being cached in fields.
        val mediaThumbIv = itemView.findViewById<FrescoImageView>(R.id.media_thumb_iv)
        val mediaClearIv = itemView.findViewById<SimpleImageView>(R.id.media_clear_iv)
        val cursorView = itemView.findViewById<SimpleImageView>(R.id.cursor)

        // Visibilities are set explicitly because SelectedBannerViewHolder inflates the same
        // layout and shows the opposite pair.
        mediaThumbIv.visibility = View.VISIBLE
        // Nothing is loaded when uri is null.
        item.mediaInfo.uri?.let {
            // One grid column's width in pixels, e.g. a 1080 px screen with a span count of 4
            // gives 270.
            val targetThumbSize = (UIUtils2.getScreenWidth(itemView.context) / MediaChooserFragment.GRID_SPAN_COUNT.toFloat()).roundToInt()
            mediaThumbIv.setImage(
                uri = it,
                imageRequest = {
                    // Width and height of one grid cell, max bitmap size twice that
                    resizeOptions = ResizeOptions(
                        targetThumbSize,
                        targetThumbSize,
                        2F * targetThumbSize
                    )
                },
                options = {
                    actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                }
            )
        }
        // A new listener is made on each bind, so a recycled holder opens the viewer for the item
        // bound most recently.
        mediaThumbIv.setOnClickListener(MediaItemClickListener(item))
        mediaClearIv.visibility = View.VISIBLE
        // The holder only reports the item; removing it from the list is left to the callback.
        mediaClearIv.setOnClickListener {
            onItemDelete(item)
        }
        // The cursor is used by the add entry, not by media entries.
        cursorView.visibility = View.GONE
    }

    /**
     * Inner so that it can reach itemView's context for the route call.
     */
    inner class MediaItemClickListener(private val item: MediaListItem) : View.OnClickListener {
        override fun onClick(view: View?) {
            openUrlWithCallback(
                openUrl = "//buzz/profile/photo",
                context = itemView.context,
                bdlCb = {
                    putBoolean("need_show_page_index", false)
                    putBoolean("show_save_icon", false)
                    putString("scene", "ugc")
                    putParcelable(
                        "media_viewer_item_list",
                        MediaViewerUtils.createItemListFromImages(
                            images = item.mediaInfo.uri?.let {
                                // With a null uri, images is null and the viewer gets whatever
                                // createItemListFromImages makes of that.
                                arrayListOf(BzImage.fromUrl(it.toString(), null, item.mediaInfo.imageWidth, item.mediaInfo.imageHeight))
                            }
                        )
                    )
                }
            )
            // Gives the photo viewer the clicked view and its on-screen bounds
            val sourceRectProvider = object : SourceRectProvider() {
                override fun getSourceView(index: Any): View? {
                    return view
                }

                override fun getSourceRect(index: Any?): Rect? {
                    // Without layout the view has no meaningful position, so no rectangle is
                    // given.
                    if (view == null || !ViewCompat.isLaidOut(view))
                        return null

                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    val x = location[0]
                    val y = location[1]
                    // Scale is applied to width and height but not to the origin. For example,
                    // location (100, 200), width 300, height 400 and scale 1 give Rect(100, 200,
                    // 400, 600).
                    return Rect(x, y, (x + view.width * view.scaleX).toInt(), (y + view.height * view.scaleY).toInt())
                }
            }
            // Stored on PhotoViewerFragment after the route has been requested, replacing any
            // provider set by an earlier tap.
            PhotoViewerFragment.setSourceRectProvider(sourceRectProvider)
        }
    }
}
