/*
 * Holds shared helpers that fill an image chat message. bindText shows the image area, sets or
 * hides the caption, and then calls bindImage. bindImage sizes the first thumbnail within the
 * given bounds, loads it, tags GIFs and wires a debounced tap to openImageViewer.
 * setImageVisibility toggles the image container together with the caption's bottom margin, and
 * hideImageLayout is its GONE shortcut. openImageViewer logs the click and then routes to the
 * photo viewer with the tapped image and the originals.
 */
package com.ss.android.dynamic.chatroom.binder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.bytedance.i18n.sdk.core.utils.collection.toArrayList
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.media_viewer.createItemListFromImages
import com.ss.android.dynamic.chatroom.event.ChatClickEvent
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.util.fitImageWithin
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.putEventParams
import com.ss.android.richtext.RichTextService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * True only for the exact mime type "image/gif"; a null image or a null mime type gives false.
 */
internal fun isGif(image: BzImage?): Boolean {
    return image?.mimeType?.let {
        it == "image/gif"
    } ?: false
}

internal fun setImageVisibility(itemView: View, visibility: Int) {
    // VISIBLE shows the container and gives the caption a 10dp gap above it. Any other value,
    // including INVISIBLE, hides the container with GONE and removes the gap.
    if (visibility == View.VISIBLE) {
        itemView.findViewById<RelativeLayout>(R.id.rl_image).visibility =
            View.VISIBLE

        (itemView.findViewById<SSTextView>(R.id.tv_chat_content).layoutParams as? RelativeLayout.LayoutParams)?.apply{
            this.bottomMargin = 10.dp().toInt()
        }
    } else {
        itemView.findViewById<RelativeLayout>(R.id.rl_image).visibility =
            View.GONE

        (itemView.findViewById<SSTextView>(R.id.tv_chat_content).layoutParams as? RelativeLayout.LayoutParams)?.apply{
            this.bottomMargin = 0
        }
    }
}

internal fun hideImageLayout(itemView: View) {
    setImageVisibility(itemView, View.GONE)
}

internal fun openImageViewer(
    context: Context,
    image: BzImage?,
    item: ChatImageItem,
    isPin: Boolean,
    type: String
) {
    // With no image, or no URL on its first entry, neither the event nor the navigation happens.
    image ?: return
    image.urlList?.firstOrNull()?.url?.let {
        // type is "gif" or "image", as chosen in bindImage.
        val event = ChatClickEvent(
            item.liveId,
            "chat",
            type,
            if (isPin) 1 else 0,
            "",
            item.id
        )
        event.sendEvent()

        openUrlWithCallback("//buzz/profile/photo", context) {
            putBoolean("need_show_page_index", true)
            putString("scene", "football_chat")
            val imageList: ArrayList<BzImage>? =
                item.originImages?.toArrayList()
            // The viewer list holds only the tapped image; the item's originals, possibly null,
            // are passed alongside it.
            putParcelable(
                "media_viewer_item_list",
                createItemListFromImages(
                    images = arrayListOf(image),
                    originImages = imageList
                )
            )

            // group_id is fixed at "0" and position at "football_chat" for every chat image.
            putEventParams(EventParamHelper(null, "ChatImageItemBinder").apply {
                put("group_id", "0")
                put("live_id", item.liveId)
                put("position", "football_chat")
            })
        }
    }
}

internal fun bindImage(
    itemView: View,
    item: ChatImageItem,
    maxImageWidth: Int,
    maxImageHeight: Int,
    isPin: Boolean
) {
    // The click type comes from the first full image, while the GIF tag below checks the first
    // thumbnail.
    val type = if (isGif(item.images.safeGet(0))) "gif" else "image"
    // Only the first thumbnail is shown; with no thumbnails, the image views keep whatever state
    // they already had.
    item.thumbImages.firstOrNull()?.let { image ->
        val (imageWidth, imageHeight) = image.width to image.height

        // The container copy below reads whatever width and height the image view's layout params
        // hold after this call.
        fitImageWithin(
            imageWidth,
            imageHeight,
            maxImageWidth,
            maxImageHeight,
            itemView.findViewById<FrescoImageView>(R.id.iv_chat_image)
        )

        // 调整外层图片容器的宽高，和真正的图片一样
        itemView.findViewById<FrescoImageView>(R.id.iv_chat_image).layoutParams?.run {
            itemView.findViewById<RelativeLayout>(R.id.rl_image).layoutParams?.let { containerParams ->
                containerParams.width = this@run.width
                containerParams.height = this@run.height
                itemView.findViewById<RelativeLayout>(R.id.rl_image).layoutParams = containerParams
            }
        }

        itemView.findViewById<FrescoImageView>(R.id.iv_chat_image).loadImage(
            image.displayUri,
            trace = FrescoTrace.create("football", "chat")
        ) {
            setPlaceholderImage(R.drawable.ky)
            Math.rint(4.dp().toDouble())
        }

        // The tag is reset first so that a recycled row does not keep a GIF label from an earlier
        // item.
        itemView.findViewById<SSTextView>(R.id.tv_tag).visibility = View.GONE

        if (isGif(item.thumbImages.safeGet(0))) {
            itemView.findViewById<SSTextView>(R.id.tv_tag).text = "GIF"
            itemView.findViewById<SSTextView>(R.id.tv_tag).visibility = View.VISIBLE
        }

        // Repeated taps within DEFAULT_INTERVAL are dropped, and a null view does nothing.
        itemView.findViewById<FrescoImageView>(R.id.iv_chat_image)
            .setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(view: View?) = view?.run {
                    // The viewer opens with this row's context and the image and type captured at
                    // bind time.
                    val context = itemView.context

                    openImageViewer(
                        context = context,
                        image = image,
                        item = item,
                        isPin = isPin,
                        type = type
                    )
                } ?: Unit
            })
    }
}

/**
 * The image container is always made visible here, so this path is for items that carry an image.
 * An empty caption is hidden, and any other caption is rendered as rich text at 14dp.
 */
internal fun bindText(
    item: ChatImageItem,
    itemView: View,
    maxImageWidth: Int,
    maxImageHeight: Int,
    isPin: Boolean
) {
    setImageVisibility(itemView, View.VISIBLE)

    if (item.content.isEmpty()) {
        itemView.findViewById<SSTextView>(R.id.tv_chat_content).visibility =
            View.GONE
    } else {
        itemView.findViewById<SSTextView>(R.id.tv_chat_content).visibility =
            View.VISIBLE

        itemView.findViewById<SSTextView>(R.id.tv_chat_content).text =
            (ClassRegistry.get(RichTextService::class.java, 635, 1).buildSpannable(
                itemView.context,
                item.content,
                14.dp().toInt(),
                true
            ))
    }

    // The image is bound after the caption, and only once the image container is visible.
    bindImage(itemView, item, maxImageWidth, maxImageHeight, isPin)
}
