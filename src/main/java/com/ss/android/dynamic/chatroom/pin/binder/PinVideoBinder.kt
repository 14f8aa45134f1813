/*
 * Binds pinned video chat messages with the same collapsed and expanded toggle as text pins, and
 * adds a video link and a tracking event. Each bind fills the base data, resets the row to
 * collapsed and reports one event through sendEvent tagged "pin". In the collapsed layout, the
 * see-more entry expands the row. An inline link icon, shown only when the video has a url or a
 * vid, opens the video page. The expanded layout lays out the text and the video image, and
 * through seeMore it gives the host the function that collapses the row again.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.binder.bindTextContent
import com.ss.android.dynamic.chatroom.binder.hideContent
import com.ss.android.dynamic.chatroom.binder.layoutVideoImage
import com.ss.android.dynamic.chatroom.binder.openVideoPage
import com.ss.android.dynamic.chatroom.event.ChatEventData
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatVideoItem
import com.ss.android.dynamic.chatroom.pin.seemore.PinLayoutUtil
import com.ss.android.dynamic.chatroom.pin.seemore.bindSeeMoreText
import com.ss.android.dynamic.chatroom.pin.seemore.maxTextWidth
import com.ss.android.dynamic.chatroom.pin.seemore.seeMoreText
import com.ss.android.dynamic.chatroom.pin.seemore.textSize
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView
import com.ss.android.dynamic.chatroom.util.mediumSize
import com.ss.android.dynamic.chatroom.util.smallSize
import com.ss.android.dynamic.chatroom.view.ChatVideoItemView
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class PinVideoBinder(
    private val sendEvent: (AsyncEvent, String) -> Unit,
    private val seeMore: (RecyclerView.ViewHolder, ChatListItem, (RecyclerView.ViewHolder, ChatListItem) -> Unit) -> Unit
) : ItemViewBinder<ChatVideoItem, PinVideoViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PinVideoViewHolder {
        return PinVideoViewHolder(ChatPinMessageBaseView(inflater.context).apply { addContentView(ChatVideoItemView( inflater.context)) })
    }

    override fun onBindViewHolder(holder: PinVideoViewHolder, item: ChatVideoItem) {
        holder.view.bindBaseData(item.baseData)
        showSingleLineUI(holder, item)
        // The event is sent on every bind, so a pin that is scrolled out and back, or rebound for
        // any other reason, is reported again.
        sendEvent(ChatEventData(item.itemId, "chat", "video", 1, "", item.roomId), "pin")
    }

    // Collapsed state: shortened text with a "see more" entry and an optional video link
    private fun showSingleLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        // The parameter type is ChatListItem so that ::showSingleLineUI fits the seeMore callback
        // type; non-video items are ignored.
        if (item !is ChatVideoItem) return
        PinLayoutUtil.adjustParentLayout(holder.itemView.parent?.parent as? ViewGroup)
        val bottomBlank = holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)
        bottomBlank.visibility = View.VISIBLE
        // hideContent runs before the collapsed text is bound, while the expanded path calls
        // bindTextContent and layoutVideoImage instead.
        hideContent(holder.itemView)
        // The link shows when either the video's url or vid is non-empty; null counts as empty.
        bindSeeMoreText(
            textView = holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content),
            lineWidth = maxTextWidth,
            fullStr = item.content,
            showIcon = !item.video.url.isNullOrEmpty() || !item.video.vid.isNullOrEmpty(),
            iconDrawableSize = textSize,
            iconDrawableRes = R.drawable.ic_pin_video_link,
            iconSpanName = "Video",
            seeMoreString = seeMoreText,
            seeMoreClick = { showMultiLineUI(holder, item) },
            iconDrawableClick = { openVideoPage(holder.itemView.context, item, true) }
        )
    }

    // Expanded state: full text and video; the host receives a callback to collapse it again
    private fun showMultiLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        if (item !is ChatVideoItem) return
        PinLayoutUtil.adjustParentLayout(holder.itemView.parent?.parent as? ViewGroup)
        val bottomBlank = holder.itemView.findViewById<View>(R.id.bottom_blank_single_line)
        bottomBlank.visibility = View.GONE

        // The host gets the holder, the item and the collapse function before the full text and
        // the video image are bound.
        seeMore(holder, item, ::showSingleLineUI)
        bindTextContent(item, holder.itemView, true)
        layoutVideoImage(item, holder.itemView, mediumSize, smallSize)
    }
}
