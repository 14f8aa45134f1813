/*
 * Helpers that fill and lay out the views of a chat video message: caption text, cover image, play
 * icon and duration tag, all found by id in the row view. bindTextContent shows these views and
 * fills them, calling bindVideoContent for the cover. A click on the cover goes through
 * openVideoPage, which logs a click event and routes to the video viewer. layoutVideoImage and
 * hideContent change size and visibility separately from binding.
 */
@file:JvmName("ChatVideoViewHelper")

package com.ss.android.dynamic.chatroom.binder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dip2Px
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.event.sendEvent
import com.ss.android.dynamic.chatroom.event.ChatClickEvent
import com.ss.android.dynamic.chatroom.model.ChatVideoItem
import com.ss.android.dynamic.chatroom.util.fitImageWithin
import com.ss.android.dynamic.chatroom.util.tinySize
import com.ss.android.football.model.PureVideoEventModel
import com.ss.android.football.model.setting.FootballSettings
import com.ss.android.richtext.RichTextService
import com.ss.android.uilib.DebouncedClickListener as DebounceClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

fun bindTextContent(item: ChatVideoItem, itemView: View, canShare: Boolean) {
    setContentVisibility(itemView, View.VISIBLE)
    // An empty caption hides only the text view; the cover and tag still show.
    if (item.caption.isEmpty()) {
        itemView.findViewById<SSTextView>(R.id.tv_chat_content).visibility = View.GONE
    } else {
        itemView.findViewById<SSTextView>(R.id.tv_chat_content).visibility = View.VISIBLE
        val richTextService = ClassRegistry.require(RichTextService::class.java, 635, 1)
        val context = itemView.context
        // The caption is formatted at a 14 dp text size.
        itemView.findViewById<SSTextView>(R.id.tv_chat_content).text =
            richTextService.format(context, item.caption, dip2Px(14).toInt(), true)
    }
    bindVideoContent(itemView, item)
    // The duration is multiplied by 1000 before formatting, so 95 becomes 95000, and a null
    // duration formats as 0.
    itemView.findViewById<SSTextView>(R.id.tv_tag).text =
        CoreUtils.TimeUtils.getFormatDuration((item.video.duration ?: 0) * 1000L)
}

/**
 * Shows the cover, loads it when it has a URL, and attaches a debounced click that opens the video
 * page.
 */
fun bindVideoContent(view: View, item: ChatVideoItem) {
    view.findViewById<FrescoImageView>(R.id.iv_chat_image).visibility = View.VISIBLE
    val img = item.video.cover
    val url = img?.url?.let(FrescoUriHelper::toUri)
    // With no cover URL, clearing the controller stops the view from showing the image it last
    // loaded. It then shows a placeholder with 4 dp corners.
    if (url == null) {
        view.findViewById<FrescoImageView>(R.id.iv_chat_image).controller = null
        view.findViewById<FrescoImageView>(R.id.iv_chat_image).hierarchy.run {
            setPlaceholderImage(R.drawable.pz)
            roundingParams = RoundingParams.fromCornersRadius(dip2Px(4))
        }
    }
    // With a URL, a thumbnail request serves as the low-res preview while the full image loads.
    // Animation autoplay follows the settings' image load option, and a different placeholder is
    // used than in the no-URL case.
    item.video.cover?.url?.let(FrescoUriHelper::toUri)?.let { uri ->
        view.findViewById<FrescoImageView>(R.id.iv_chat_image).loadImage(
            uri,
            controllerBuilderConfig = {
                val image = item.video.cover
                setLowResImageRequest(image?.createThumbImageRequest())
                setAutoPlayAnimations(ClassRegistry.require(FootballSettings::class.java, 459, 2).getSettings().getImageLoadOption())
            },
            hierarchyConfig = {
                roundingParams = RoundingParams.fromCornersRadius(dip2Px(4))
                setPlaceholderImage(R.drawable.ky)
            }
        )
    }
    view.findViewById<FrescoImageView>(R.id.iv_chat_image).setOnClickListener(
        object : DebounceClickListener(DebounceClickListener.DEFAULT_INTERVAL) {
            // Taps within the default debounce interval open only one page, and a null view is
            // ignored.
            override fun onDebouncedClick(clickedView: View?) {
                if (clickedView != null) {
                    openVideoPage(clickedView.context, item, false)
                }
            }
        }
    )
}

/**
 * Applies one visibility to the caption, cover, play icon and duration tag together.
 */
fun setContentVisibility(view: View, visibility: Int) {
    view.findViewById<SSTextView>(R.id.tv_chat_content).visibility = visibility
    view.findViewById<FrescoImageView>(R.id.iv_chat_image).visibility = visibility
    view.findViewById<SimpleImageView>(R.id.iv_chat_play_image).visibility = visibility
    view.findViewById<SSTextView>(R.id.tv_tag).visibility = visibility
}

/**
 * Sends a click event with canShare mapped to 1 or 0, then opens the video route with the video
 * and an event model as parcelables.
 */
fun openVideoPage(context: Context, item: ChatVideoItem, canShare: Boolean) {
    sendEvent(
        ChatClickEvent(
            item.text,
            "chat",
            "video",
            if (canShare) 1 else 0,
            "",
            item.id
        )
    )
    openUrlWithCallback("//buzz/video/view", context) {
        putParcelable("pure_video", item.video)
        // The duration is scaled by 1000 as in the tag, and the item text is parsed as a Long,
        // becoming null when it is not numeric.
        val event = PureVideoEventModel(
            "click_football_chat",
            null,
            item.header?.userId,
            item.header?.userName,
            (item.video.duration ?: 0) * 1000L,
            item.text?.toLongOrNull()
        )
        putParcelable("pure_event", event)
    }
}

/**
 * Fits the cover into the given box, then changes layout params only where they are
 * ConstraintLayout params.
 */
fun layoutVideoImage(item: ChatVideoItem, itemView: View, availableWidth: Int, availableHeight: Int) {
    val videoWidth = item.video.width ?: 0
    val videoHeight = item.video.height ?: 0
    fitImageWithin(
        videoWidth,
        videoHeight,
        availableWidth,
        availableHeight,
        itemView.findViewById<FrescoImageView>(R.id.iv_chat_image)
    )
    (itemView.findViewById<FrescoImageView>(R.id.iv_chat_image).layoutParams as? ConstraintLayout.LayoutParams)?.run {
        // -1 is ConstraintLayout's unset value, which detaches the image's right edge. Assigning
        // the params back requests a new layout.
        rightToRight = -1
        itemView.findViewById<FrescoImageView>(R.id.iv_chat_image).layoutParams = this
    }
    (itemView.findViewById<SimpleImageView>(R.id.iv_chat_play_image).layoutParams as? ConstraintLayout.LayoutParams)?.run {
        // The play icon becomes a tinySize square.
        width = tinySize
        height = tinySize
        itemView.findViewById<SimpleImageView>(R.id.iv_chat_play_image).layoutParams = this
    }
}

/**
 * Hides the same four views; a later bindTextContent call shows them again.
 */
fun hideContent(itemView: View) {
    setContentVisibility(itemView, View.GONE)
}
