/*
 * Shows pinned image chat messages in a multitype list, each inside a pin frame that wraps an
 * image item view. Each bind sets the frame's base data, draws the collapsed single-line form and
 * sends a "pin" event typed "gif" or "image" from the first image. The collapsed form shows the
 * message text with an inline icon. Tapping the icon opens the image viewer, and tapping the
 * see-more text switches to the full form. The full form hides the bottom spacer, hands control to
 * the injected seeMore callback, then binds the full text and image.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.ss.android.dynamic.chatroom.binder.bindText
import com.ss.android.dynamic.chatroom.binder.hideImageLayout
import com.ss.android.dynamic.chatroom.binder.isGif
import com.ss.android.dynamic.chatroom.binder.openImageViewer
import com.ss.android.dynamic.chatroom.event.ChatEventData
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.pin.seemore.PinLayoutUtil
import com.ss.android.dynamic.chatroom.pin.seemore.bindSeeMoreText
import com.ss.android.dynamic.chatroom.pin.seemore.maxTextWidth
import com.ss.android.dynamic.chatroom.pin.seemore.seeMoreText
import com.ss.android.dynamic.chatroom.pin.seemore.textSize
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView
import com.ss.android.dynamic.chatroom.util.mediumSize
import com.ss.android.dynamic.chatroom.util.smallSize
import com.ss.android.dynamic.chatroom.view.ChatImageItemView
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * sendEvent gets every event with the tag "pin"; seeMore gets the holder, the item and
 * showSingleLineUI, which it can call later to collapse the row again.
 */
class PinImageBinder(
    private val sendEvent: (AsyncEvent, String) -> Unit,
    private val seeMore: (
        viewHolder: RecyclerView.ViewHolder, listItem: ChatListItem,
        showSingleLineUI: (viewHolder: RecyclerView.ViewHolder, listItem: ChatListItem) -> Unit) -> Unit
) : ItemViewBinder<ChatImageItem, PinImageViewHolder>() {

    /**
     * Each holder gets its own pin frame with a ChatImageItemView as content, and
     * bottom_blank_single_line and tv_chat_content are later looked up under this tree through
     * itemView.findViewById.
     */
    public override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): PinImageViewHolder {
        val context = inflater.context
        val pinView = ChatPinMessageBaseView(context)

        val imageItemView = ChatImageItemView(context)
        pinView.addContentView(imageItemView)

        return PinImageViewHolder(pinView)
    }

    /**
     * Runs only from the see-more click in showSingleLineUI, and returns with no change when the
     * item is not a ChatImageItem. The spacer is hidden before seeMore runs, and bindText runs
     * last, so the full text and image are drawn after the expanded layout is set.
     */
    private fun showFullContentUI(
        viewHolder: RecyclerView.ViewHolder,
        listItem: ChatListItem
    ) {
        val imageItem = listItem  as? ChatImageItem ?: return

        // Both forms refresh the max width from the item view's grandparent; the safe call passes
        // null when the view is not attached at least two levels deep.
        PinLayoutUtil.updateMaxWidth(viewHolder.itemView.parent?.parent as? ViewGroup)
        val bottomBlankSingleLine = viewHolder.itemView.findViewById<View>(R.id.bottom_blank_single_line)
        bottomBlankSingleLine.visibility = View.GONE

        // The callback lets the expanded view collapse back to the single-line form
        seeMore(viewHolder, imageItem, ::showSingleLineUI)

        // Draws the full text and image with the image capped at mediumSize wide and smallSize
        // high, using the pin variant of the layout.
        bindText(
            item = imageItem,
            itemView = viewHolder.itemView,
            maxImageWidth = mediumSize,
            maxImageHeight = smallSize,
            isPin = true
        )
    }

    /**
     * Every bind resets the holder to the collapsed form, so a recycled holder never shows an
     * earlier expansion. The event is sent on each bind, so rebinding the same item sends it
     * again.
     */
    public override fun onBindViewHolder(holder: PinImageViewHolder, item: ChatImageItem) {
        holder.pinView.bindBaseData(item.baseData)
        showSingleLineUI(holder, item)

        // The type is "gif" when isGif accepts the first image, else "image"; for an empty list,
        // whatever safeGet(0) yields is passed to isGif.
        val eventData =
            ChatEventData(
                item.roomId, "chat", if (isGif(item.images.safeGet(0))) "gif" else "image", 1, "", item.messageId
            )
        sendEvent(eventData, "pin")
    }

    /**
     * Also handed to seeMore as the collapse callback, so it must work on a holder that is already
     * bound; it returns early for any item that is not a ChatImageItem.
     */
    private fun showSingleLineUI(
        viewHolder: RecyclerView.ViewHolder,
        listItem: ChatListItem
    ) {
        val imageItem = listItem  as? ChatImageItem ?: return

        PinLayoutUtil.updateMaxWidth(viewHolder.itemView.parent?.parent as? ViewGroup)
        val bottomBlankSingleLine = viewHolder.itemView.findViewById<View>(R.id.bottom_blank_single_line)
        // Each form sets the spacer's visibility itself (visible here, gone in the full form), so
        // switching in either direction leaves it consistent.
        bottomBlankSingleLine.visibility = View.VISIBLE

        // The image area is hidden, so the collapsed row shows only the text line and its icon.
        hideImageLayout(viewHolder.itemView)
        val tvMessageContent =
            viewHolder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)
        // The icon is shown only when the first image has a non-empty url, and it is labelled
        // "GIF" or "Image" by the same isGif test. See-more expands this same holder and item, and
        // the icon opens the viewer on the first image.
        bindSeeMoreText(
            textView = tvMessageContent,
            lineWidth = maxTextWidth,
            fullStr = imageItem.text,
            showIcon = imageItem.images.safeGet(0)?.url.isNullOrEmpty().not(),
            iconDrawableSize = textSize,
            iconDrawableRes = R.drawable.l7,
            iconSpanName = if (isGif(imageItem.images.safeGet(0))) "GIF" else "Image",
            seeMoreString = seeMoreText,
            seeMoreClick = {
                showFullContentUI(viewHolder, listItem)
            },
            iconDrawableClick = {
                openImageViewer(
                    context = viewHolder.itemView.context,
                    image = imageItem.images.safeGet(0),
                    item = imageItem,
                    isPin = true,
                    type = if (isGif(imageItem.images.safeGet(0))) "gif" else "image"
                )
            }
        )
    }
}
