/*
 * Shows the chosen media as a row of thumbnails and opens a full-screen viewer when one is tapped.
 * The owner assigns thumbnailDataList, and a longer list makes the adapter ask its listener to
 * scroll to the end. Each bind first loads the thumbnail and the video duration label, then wires
 * the tap, delete and GIF badge from the same list entry. A tapped video is sized from its file's
 * rotation metadata and opened on the video route. Any other item goes to the photo route, and the
 * tapped view is registered with PhotoViewerFragment so the viewer can find its screen bounds.
 */
package com.bytedance.mediachooser.view.selected

import android.content.Context
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.VideoInfo2
import com.bytedance.mediachooser.utils.formatTimeHms
import com.bytedance.mediachooser.view.MediaChooserFragment
import com.facebook.imagepipeline.common.ResizeOptions
import com.alvabex.touchtileimageview.ViewBoundsProvider
import com.ss.android.article.ugc.event.ImageManageBarActionEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PureVideo
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import com.ss.android.uilib.base.setViewVisible
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class SelectedMediaAdapter(
    val context: Context,
    val onActionListener: SelectedAdapterListener
) : RecyclerView.Adapter<MediaThumbViewHolder>() {

    /**
     * Changing the list only calls onScrollToLast, and only when the new list has more entries
     * than the old one. Replacing or shrinking the list triggers no callback here.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var thumbnailDataList by Delegates.observable(listOf<MediaInfo2>()) { _, oldValue, newValue ->
        if (newValue.size > oldValue.size) {
            onActionListener.onScrollToLast()
        }
    }

    override fun getItemCount() = thumbnailDataList.size

    override fun onBindViewHolder(holder: MediaThumbViewHolder, position: Int) =
        bindThumbViewHolder(holder, position)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createThumbViewHolder(parent, viewType)

    /**
     * The viewType is ignored, so every row uses the same holder layout.
     */
    fun createThumbViewHolder(parent: ViewGroup, viewType: Int): MediaThumbViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MediaThumbViewHolder(inflater, parent)
    }

    /**
     * Image loading comes before action wiring, and both read the entry at the same position.
     */
    fun bindThumbViewHolder(holder: MediaThumbViewHolder, position: Int) {
        bindImage(holder, position)
        bindActions(holder, position)
    }

    private fun bindActions(holder: MediaThumbViewHolder, position: Int) {
        val mediaInfo = thumbnailDataList[position]
        holder.thumbView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mediaInfo is VideoInfo2) {
                    // Dividing by 1000 and truncating turns a duration of 65400 into 65.
                    val duration = (mediaInfo.duration / 1000).toInt()
                    var width = mediaInfo.imageWidth
                    var height = mediaInfo.imageHeight
                    // 尝试从原始视频获取 Rotation 并设置 width/height
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(mediaInfo.path)
                        // The file is read again because the stored width and height may not
                        // account for rotation.
                        val mRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        // A 1920 by 1080 entry whose metadata says 90 or 270 is passed on as 1080
                        // by 1920. A missing value matches neither case and leaves the sizes
                        // unchanged.
                        if (mRotation?.toInt() == 90 || mRotation?.toInt() == 270) {
                            val t = width
                            width = height
                            height = t
                        }
                    } catch (e: Throwable) {
                        // If the source cannot be opened or the rotation is not numeric, the error
                        // is logged and the unswapped sizes are kept.
                        CoreUtils.logUtils.logException(e, true, e.message.orEmpty())
                    } finally {
                        // The retriever is released whether or not reading succeeded.
                        retriever.release()
                    }
                    val pureVideo = PureVideo(
                        BzImage(),
                        duration,
                        mediaInfo.path,
                        null,
                        null,
                        width,
                        height,
                        null
                    )
                    openUrlWithCallback("//buzz/video/view", context) {
                        putParcelable("pure_video", pureVideo)
                    }
                } else {
                    // Page index and save icon are turned off for this viewer, and the scene is
                    // set to ugc.
                    openUrlWithCallback("//buzz/profile/photo", context) {
                        putBoolean("need_show_page_index", false)
                        putBoolean("show_save_icon", false)
                        putString("scene", "ugc")
                        // Without a uri, null is passed as images.
                        val list = mediaInfo.uri?.let { size ->
                            arrayListOf(BzImage.fromUrl(size.toString(), null, mediaInfo.imageWidth, mediaInfo.imageHeight))
                        }
                        putParcelable(
                            "media_viewer_item_list",
                            MediaViewerUtils.createItemListFromImages(images = list)
                        )
                    }
                }
                // The view is registered after the route is opened, on every tap, whichever branch
                // ran.
                PhotoViewerFragment.registerTarget(object : ViewBoundsProvider() {
                    override fun getView(index: Any) = view
                    override fun getViewBounds(data: Any?): Rect? {
                        val src = view ?: return null
                        // No bounds are given once the view is detached from the window.
                        if (!ViewCompat.isAttachedToWindow(src)) return null
                        val location = IntArray(2)
                        src.getLocationOnScreen(location)
                        // Scale is applied to the size but not to the origin. A view at (100, 200)
                        // that is 150 wide with scaleX 1.2 gets a right edge of 280.
                        return Rect(
                            location[0],
                            location[1],
                            (location[0] + src.width * src.scaleX).toInt(),
                            (location[1] + src.height * src.scaleY).toInt()
                        )
                    }
                })
            }
        })

        holder.clearView.setOnClickListener {
            send(ImageManageBarActionEvent("delete"))
            // The position is the one captured when this row was bound.
            onActionListener.onItemRemoved(position)
        }

        holder.gifTypeView.setViewVisible(mediaInfo.isGif)
    }

    private fun bindImage(holder: MediaThumbViewHolder, position: Int) {
        val mediaInfo = thumbnailDataList[position]
        // The thumbnail side is the screen width split across the grid columns and rounded. With a
        // 1080 px screen and 4 columns, that gives 270.
        val size = (UIUtils2.getScreenWidth(context).toFloat() / MediaChooserFragment.GRID_SPAN_COUNT).roundToInt()
        // Loading and the duration label are handled only when the entry has a uri.
        mediaInfo.uri?.let {
            holder.thumbView.loadImage(
                it, null,
                {
                    // Decoding is resized to a square of the computed side. The third argument
                    // caps the bitmap at twice that side.
                    setResizeOptions(ResizeOptions(size, size, 2.0f * size))
                    // Local thumbnail previews are enabled only for videos.
                    setLocalThumbnailPreviewsEnabled(mediaInfo is VideoInfo2)
                },
                {
                    // Animation autoplay follows the entry's GIF flag.
                    setAutoPlayAnimations(mediaInfo.isGif)
                }
            )
            if (mediaInfo is VideoInfo2) {
                val duration = mediaInfo.duration
                // A duration of zero or less hides the label. Otherwise it is formatted with
                // formatTimeHms.
                if (duration > 0L) {
                    holder.durationView.visibility = View.VISIBLE
                    holder.durationView.text = duration.formatTimeHms()
                } else {
                    holder.durationView.visibility = View.GONE
                }
            } else {
                holder.durationView.visibility = View.GONE
            }
        }
    }
}
