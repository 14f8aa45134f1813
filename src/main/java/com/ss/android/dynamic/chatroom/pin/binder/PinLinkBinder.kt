/*
 * Shows pinned link messages in the same two-form way as pinned images. Binding sets the base
 * data, draws a collapsed line of the link title with a link icon, and sends a "pin" event of type
 * "link". Tapping the icon opens the link. Tapping see-more switches to the full form: it hides
 * the bottom spacer, calls the injected seeMore callback with showSingleLineUI as the way back,
 * and then rebinds the full link text.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.binder.bindLinkText
import com.ss.android.dynamic.chatroom.binder.openLink
import com.ss.android.dynamic.chatroom.event.ChatEventData
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.pin.seemore.PinLayoutUtil
import com.ss.android.dynamic.chatroom.pin.seemore.bindSeeMoreText
import com.ss.android.dynamic.chatroom.pin.seemore.maxTextWidth
import com.ss.android.dynamic.chatroom.pin.seemore.seeMoreText
import com.ss.android.dynamic.chatroom.pin.seemore.textSize
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView
import com.ss.android.dynamic.chatroom.view.ChatLinkItemView
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class PinLinkBinder(
    private val sendEvent: (AsyncEvent, String) -> Unit,
    private val seeMore: (
        viewHolder: RecyclerView.ViewHolder, listItem: ChatListItem,
        showSingleLineUI: (
            viewHolder: RecyclerView.ViewHolder, listItem: ChatListItem) -> Unit
    ) -> Unit
) : ItemViewBinder<ChatLinkItem, PinLinkViewHolder>() {

    /**
     * Each holder gets its own pin frame with a ChatLinkItemView as content, under which the
     * spacer and text views are later found.
     */
    public override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): PinLinkViewHolder {
        val context = inflater.context
        val pinView = ChatPinMessageBaseView(context)

        val linkItemView = ChatLinkItemView(context)
        pinView.addContentView(linkItemView)

        return PinLinkViewHolder(pinView)
    }

    /**
     * Returns with no change for any item that is not a ChatLinkItem. The order is: set the width,
     * hide the spacer, call seeMore, then bind the full link text last.
     */
    private fun showFullContentUI(
        viewHolder: RecyclerView.ViewHolder,
        listItem: ChatListItem
    ) {
        val linkItem = listItem as? ChatLinkItem ?: return

        PinLayoutUtil.updateMaxWidth(viewHolder.itemView.parent?.parent as? ViewGroup)
        val bottomBlankSingleLine = viewHolder.itemView.findViewById<View>(R.id.bottom_blank_single_line)
        bottomBlankSingleLine.visibility = View.GONE

        // The callback lets the expanded view collapse back to the single-line form
        seeMore(viewHolder, listItem, ::showSingleLineUI)

        val tvMessageContent = viewHolder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)
        // Replaces the collapsed see-more text in the same text view with the full link text,
        // passing true as the third argument.
        bindLinkText(tvMessageContent, linkItem, true)
    }

    /**
     * Every bind resets to the collapsed form and sends one "link" event, so a recycled holder is
     * never left expanded.
     */
    public override fun onBindViewHolder(holder: PinLinkViewHolder, item: ChatLinkItem) {
        holder.pinView.bindBaseData(item.baseData)
        showSingleLineUI(holder, item)

        val eventData =
            ChatEventData(
                item.roomId, "chat", "link", 1, "", item.messageId
            )
        sendEvent(eventData, "pin")
    }

    /**
     * The collapse form, also called back through seeMore. Unlike the image binder, no content
     * layout is hidden here.
     */
    private fun showSingleLineUI(
        viewHolder: RecyclerView.ViewHolder,
        listItem: ChatListItem
    ) {
        val linkItem = listItem as? ChatLinkItem ?: return

        PinLayoutUtil.updateMaxWidth(viewHolder.itemView.parent?.parent as? ViewGroup)
        val bottomBlankSingleLine = viewHolder.itemView.findViewById<View>(R.id.bottom_blank_single_line)
        bottomBlankSingleLine.visibility = View.VISIBLE

        val tvMessageContent =
            viewHolder.itemView.findViewById<SSTextView>(R.id.tv_chat_content)
        // A null title becomes an empty line. The icon appears only when the url is non-empty, and
        // clicking it opens the link from the row's context.
        bindSeeMoreText(
            textView = tvMessageContent,
            lineWidth = maxTextWidth,
            fullStr = linkItem.linkInfo.title ?: "",
            showIcon = linkItem.linkInfo.url.isNullOrEmpty().not(),
            iconDrawableSize = textSize,
            iconDrawableRes = R.drawable.l8,
            iconSpanName = "Link",
            seeMoreString = seeMoreText,
            seeMoreClick = {
                showFullContentUI(viewHolder, listItem)
            },
            iconDrawableClick = {
                openLink(linkItem, true, viewHolder.itemView.context)
            }
        )
    }
}
