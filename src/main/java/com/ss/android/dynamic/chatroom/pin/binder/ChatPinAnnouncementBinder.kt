/*
 * Binds a pinned chat announcement into a list row for a multitype adapter. The row view is built
 * in code, and each bind shows or hides the cover image, rich-text title and "go" label based on
 * what the item's content holds. It also sets a debounced click that opens the item's link URL and
 * sends a click event, then reports an impression through the sendEvent callback tagged "pin".
 * Child views are looked up by id on every bind, and only the companion sizes persist between
 * binds.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPxValue
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.event.send
import com.ss.android.dynamic.chatroom.event.ChatClickEvent
import com.ss.android.dynamic.chatroom.event.ChatEventData
import com.ss.android.dynamic.chatroom.model.ChatAnnouncementItem
import com.ss.android.dynamic.chatroom.pin.view.ChatPinAnnouncementItemView
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.richtext.RichTextService
import com.ss.android.uilib.DebouncedClickListener as DebounceClickListener
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * sendEvent is the caller's sink for impression events and receives the event data plus a position
 * label.
 */
class ChatPinAnnouncementBinder(
    private val sendEvent: (event: AsyncEvent, position: String) -> Unit
) : ItemViewBinder<ChatAnnouncementItem, ChatPinViewHolder>() {
    /**
     * Both sizes are converted to pixels once, when the companion is first used; coverSize is
     * truncated to an int because ResizeOptions takes whole pixels.
     */
    companion object {
        val cornerRadius = 4.dpToPxValue();
        val coverSize = 32.dpToPxValue().toInt()
    }

    /**
     * The row view is constructed directly, so the inflater only supplies the context; the view
     * must contain the iv_cover, tv_title and tv_go ids that binding looks up.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatPinViewHolder {
        val context = inflater.context
        val view = ChatPinAnnouncementItemView(context)
        return ChatPinViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatPinViewHolder, item: ChatAnnouncementItem) {
        // Visibility is set in every branch because a recycled holder may still show the previous
        // item's state.
        if (item.content.cover == null) {
            holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover).visibility = View.GONE
        } else {
            holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover).visibility = View.VISIBLE
            // A cover whose url is null, or whose uri resolves to null, stays visible and shows
            // only the rounded placeholder.
            val uri = item.content.cover?.url?.let { FrescoUriHelper.toUri(it) }
            if (uri != null) {
                // The three lambdas set a square resize of coverSize, a low-resolution thumbnail
                // request built from the cover, and the rounding plus placeholder.
                holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover).loadImage(
                    uri,
                    {
                        setResizeOptions(ResizeOptions(coverSize, coverSize))
                    },
                    {
                        setLowResImageRequest(item.content.cover?.createThumbImageRequest())
                    },
                    {
                        setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
                        setPlaceholderImage(R.drawable.pz)
                    }
                )
            } else {
                // This applies the same rounding and placeholder as the loaded case, so both cases
                // look alike while empty.
                val hierarchy = holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover).hierarchy
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius))
                hierarchy.setPlaceholderImage(R.drawable.pz)
            }
        }

        val title = item.content.title
        // Non-empty titles go through the rich-text service at a 14dp text size.
        if (title.isNullOrEmpty()) {
            holder.itemView.findViewById<SSTextView>(R.id.tv_title).visibility = View.GONE
        } else {
            holder.itemView.findViewById<SSTextView>(R.id.tv_title).visibility = View.VISIBLE
            holder.itemView.findViewById<SSTextView>(R.id.tv_title).setText(
                ClassRegistry.getService(RichTextService::class.java, 635, 1)
                    .buildSpannable(
                        holder.itemView.context,
                        title,
                        14.dpToPxValue().toInt(),
                        true
                    )
            )
        }

        val goText = item.content.goText
        val linkUrl = item.content.linkUrl

        // The go label needs both goText and linkUrl; if either is null or empty, it is hidden.
        if (goText.isNullOrEmpty() || linkUrl.isNullOrEmpty()) {
            holder.itemView.findViewById<SSTextView>(R.id.tv_go).visibility = View.GONE
        } else {
            holder.itemView.findViewById<SSTextView>(R.id.tv_go).text = "${goText} "
            holder.itemView.findViewById<SSTextView>(R.id.tv_go).visibility = View.VISIBLE
        }

        // The listener is replaced on every bind so the click uses the currently bound item. Taps
        // arriving within the debounce interval are dropped.
        holder.itemView.setOnClickListener(object : DebounceClickListener(DebounceClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                view?.let {
                    // When linkUrl is null the click does nothing: nothing is opened and no event
                    // is sent.
                    item.content.linkUrl?.let { url ->
                        openUrlInContext(url, holder.view.context)

                        ChatClickEvent(
                            item.id,
                            "chat",
                            "billboard",
                            1,
                            "",
                            ""
                        ).send()
                    }
                }

            }
        })

        // This runs on every bind, so rebinding the same item reports it again.
        sendEvent(
            ChatEventData(
                item.id,
                "chat",
                "billboard",
                1,
                "",
                ""
            ),
            "pin"
        )
    }

}
