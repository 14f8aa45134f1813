/*
 * Shows one GIF in the comment picker grid. bind sizes the image from the thumb's aspect ratio and
 * sets a click listener that forwards the item's data to the selection callback. It then loads the
 * thumb URL through Fresco with autoplay. When the final image is set, the view is shown and a
 * GifItemReadyEvent reports the time taken since bind.
 */
package com.ss.android.buzz.comment.gif_comment

import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.comment_gif_list_normal_item_view.*
import world.social.group.video.share.R

class GifCommentViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        inflater.inflate(R.layout.comment_gif_list_normal_item_view, parent, false)
    )

    /**
     * Timing event sent asynchronously under the shown name. A field left at -1 was not measured,
     * and this holder only sets readyDuration.
     */
    class GifItemReadyEvent: AsyncEvent() {
        @SerializedName("ready_duration")
        var readyDuration: Long = -1
        @SerializedName("success_check_duration")
        var successCheckDuration: Long = -1
        @SerializedName("fail_check_duration")
        var failCheckDuration: Long = -1

        override fun getEventName(): String {
            return "rd_gif_comment_list_item"
        }
    }

    private class GifItemClickListener(
        private val onSuchGifClickSelect: (gifKey: String?,
                                            gif_uri: String?,
                                            gif_url: String?,
                                            width: Int?,
                                            height: Int?,
                                            group_id: String?,
                                            enter_from: String?,
                                            supplier_gif_id: String?) -> Unit,
        private val item: GIFData
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            onSuchGifClickSelect(
                item.gifkey,
                item.thumb?.uri,
                item.thumb?.url,
                item.thumb?.width ?: 220,
                item.thumb?.height ?: 220,
                "",
                item.queryText,
                item.supplierGifId
            )
        }
    }

    override val containerView: View?
        get() = itemView
    fun bind(item: GIFData, onSuchGifClickSelect: (gifKey: String?,
                                                    gif_uri: String?,
                                                    gif_url: String?,
                                                    width: Int?,
                                                    height: Int?,
                                                    group_id: String?,
                                                    enter_from: String?,
                                                   supplier_gif_id: String?) -> Unit
    ) {

        gif_image_view.run {

            layoutParams.apply {
                item.thumb?.let {
                    // The height follows the thumb's aspect ratio at half the screen width, in
                    // integer math evaluated left to right. For example, a 1080 px screen and a
                    // 200x300 thumb give 540 * 300 / 200 = 810.
                    height = ViewUtils.getScreenWidth(itemView.context) / 2 * it.height / it.width
                } ?: kotlin.run {
                    // With no thumb, the cell uses the current layout width as its height, making
                    // it square.
                    height = width
                }
                // The params object is assigned back so the view picks up the new height.
                gif_image_view.layoutParams = this
            }

            // Recycled holders may still be INVISIBLE from a failed load, so each bind makes the
            // view visible again.
            gif_image_view.visibility = View.VISIBLE

            // Taken before the load starts, so readyDuration covers the time from bind to the
            // final image.
            val startTime = System.currentTimeMillis()
            CoreUtils.logger.e("bindGIF", "${item.thumb?.url}")
            // The listener is set even when the thumb has no URL, so an item with no image can
            // still be selected.
            setOnClickListener(GifItemClickListener(onSuchGifClickSelect, item))

            // If the URL is null or FrescoUriHelper cannot parse it, nothing is loaded and the
            // previous image request is left as it was.
            item.thumb?.url?.let {
                FrescoUriHelper.parseUri(it)?.let { uri ->
                    gif_image_view.loadImage(
                        uri,
                        trace = FrescoTrace.create("comment", scene = "comment_add_gif_comment"),
                        controllerBuilderConfig = {
                            setAutoPlayAnimations(true)
                            setControllerListener(object : BaseControllerListener<ImageInfo>() {
                                override fun onFailure(id: String?, throwable: Throwable?) {
                                    // INVISIBLE rather than GONE keeps the sized cell in the grid
                                    // after a failed load.
                                    gif_image_view.visibility = View.INVISIBLE
                                }

                                override fun onFinalImageSet(
                                    id: String?,
                                    imageInfo: ImageInfo?,
                                    animatable: Animatable?
                                ) {
                                    gif_image_view.visibility = View.VISIBLE
                                    // The event is dispatched only on success, so failures are not
                                    // timed.
                                    AsyncEventDispatcher.dispatch(GifItemReadyEvent().apply {
                                        readyDuration = System.currentTimeMillis() - startTime
                                    })
                                }
                            })
                        }
                    )
                }
            }
        }
    }
}
