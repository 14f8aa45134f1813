/*
 * Feeds a RecyclerView with one thumbnail tile for each frame counted by FrameStateModel. Each
 * tile shows the video at its proportional share of the original duration. Binding sizes the tile,
 * tags it with its timestamp string, and then asks ThumbnailLoader for a bitmap. The result is
 * posted to the UI context, where the tag check drops bitmaps that arrive after the view was
 * rebound. Replacing the model through setFrameStateModel reloads all items. Recycling a holder
 * clears its image and recycles the bitmap it holds.
 */
package com.bytedance.i18n.ugc.video_trim.timeline

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TimelineFrameAdapter(
    private val context: Context,
    private var frameState: FrameStateModel,
    private val keyFramesOnly: Boolean,
    private val bitmapProvider: ThumbnailLoader
) : RecyclerView.Adapter<TimelineFrameAdapter.FrameViewHolder>() {
    override fun getItemCount(): Int = frameState.frameCount

    override fun onViewRecycled(holder: FrameViewHolder) {
        recycleHolder(holder)
    }

    private fun recycleHolder(holder: FrameViewHolder) {
        super.onViewRecycled(holder)
        // Detaching the bitmap from the view before recycling it keeps the view from drawing a
        // recycled bitmap.
        holder.releaseBitmap()
    }

    fun setFrameStateModel(frameStateModel: FrameStateModel) {
        frameState = frameStateModel
        // The item count depends on frameCount, so every item must be re-laid out.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FrameViewHolder, position: Int) {
        bindFrameHolder(holder, position)
    }

    private fun bindFrameHolder(holder: FrameViewHolder, position: Int) {
        holder.bindFrame(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FrameViewHolder {
        return createFrameHolder(parent, viewType)
    }

    private fun createFrameHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.ugc_edit_video_trim_item_video_trim_frame, parent, false)
        return FrameViewHolder(view)
    }

    inner class FrameViewHolder
    constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        // This is null when the inflated root is not an ImageView, and then no sizing or display
        // happens.
        private var imageView: ImageView? = itemView as? ImageView
        private var bitmap: Bitmap? = null

        fun releaseBitmap() {
            imageView?.setImageBitmap(null)
            bitmap?.recycle()
            bitmap = null
        }
        fun bindFrame(position: Int) {
            // For example, item 1 of 3 with an originDuration of 1200 maps to a timestamp of 400.
            val timestamp =
                position.toFloat().div(itemCount).times(frameState.originDuration)
            // keep view timestamp
            val tag = timestamp.toString()

            imageView?.let {
                val layoutParams = it.layoutParams as? RecyclerView.LayoutParams
                layoutParams?.apply {
                    // The width takes frameHeight and the height takes frameWidth, which matches
                    // msPerFrame being msPerPixel times frameHeight.
                    width = frameState.frameHeight
                    height = frameState.frameWidth
                    // the last frame only covers the remaining duration
                    if (position == itemCount - 1) {
                        // For example, with a duration of 1200, 500 ms per frame and a last
                        // position of 2, 200 ms remain, which at 10 ms per pixel gives a 20 px
                        // tile. A negative remainder keeps the full width.
                        val dullWidth = frameState.originDuration - frameState.msPerFrame * position
                        if (dullWidth >= 0) {
                            width = (dullWidth / frameState.msPerPixel).roundToInt()
                        }
                    }
                }
                it.layoutParams = layoutParams
                it.tag = tag
            }

            // The float timestamp is truncated to an Int before it is passed to the loader.
            bitmapProvider.loadThumbnail(
                frameState.frameWidth, frameState.frameHeight,
                timestamp.toInt(), keyFramesOnly
            ) { loadedBitmap ->
                GlobalScope.launch(ThreadPools.uiContext()) {
                    imageView?.let {
                        // The bitmap is stored even when it is not shown, so releaseBitmap can
                        // still recycle it.
                        bitmap = loadedBitmap
                        // only show it if the view still stands for this timestamp
                        if (it.tag == tag) {
                            it.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        }
    }
}
