/*
 * Binds pinned text chat messages into a list whose rows switch between a collapsed layout and an
 * expanded layout. Each row is a ChatPinMessageBaseView that wraps a ChatTextItemView. Binding
 * fills the shared base data and then always starts the row collapsed. Tapping the see-more entry
 * expands the row and passes a reference to showSingleLineUI to the host through the seeMore
 * constructor callback, so the host can collapse the row later.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.binder.bindText
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatTextItem
import com.ss.android.dynamic.chatroom.pin.seemore.PinLayoutUtil
import com.ss.android.dynamic.chatroom.pin.seemore.bindSeeMoreText
import com.ss.android.dynamic.chatroom.pin.seemore.maxTextWidth
import com.ss.android.dynamic.chatroom.pin.seemore.seeMoreText
import com.ss.android.dynamic.chatroom.pin.seemore.textSize
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView
import com.ss.android.dynamic.chatroom.view.ChatTextItemView
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * seeMore receives the holder, the item and a function that restores the collapsed layout for that
 * pair.
 */
class PinTextBinder(private val seeMore: (RecyclerView.ViewHolder, ChatListItem, (RecyclerView.ViewHolder, ChatListItem) -> Unit) -> Unit) :
    ItemViewBinder<ChatTextItem, PinTextViewHolder>() {

    override fun onBindViewHolder(holder: PinTextViewHolder, item: ChatTextItem) {
        holder.view.bindBaseData(item.baseData)
        // Every bind goes through the collapsed path, so a recycled holder that was left expanded
        // comes back collapsed with its bottom blank visible.
        showSingleLineUI(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PinTextViewHolder {
        return PinTextViewHolder(ChatPinMessageBaseView(inflater.context).apply { addContentView(ChatTextItemView(inflater.context)) })
    }

    // Collapsed state: shortened text with a "see more" entry that expands it
    private fun showSingleLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        // The parameter type is ChatListItem so that this function matches the callback type
        // passed to seeMore; the check smart-casts to reach content and ignores any other item.
        if (item !is ChatTextItem) return
        // The grandparent is passed as null when it is missing or is not a ViewGroup.
        PinLayoutUtil.adjustParentLayout(holder.itemView.parent?.parent as? ViewGroup)
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line).visibility = View.VISIBLE
        bindSeeMoreText(
            textView = holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content),
            lineWidth = maxTextWidth,
            fullStr = item.content,
            showIcon = false,
            iconDrawableSize = textSize,
            iconDrawableRes = 0,
            iconSpanName = "",
            seeMoreString = seeMoreText,
            seeMoreClick = { showMultiLineUI(holder, item) },
            iconDrawableClick = {  }
        )
    }

    // Expanded state: full text; the host receives a callback to collapse it again
    private fun showMultiLineUI(holder: RecyclerView.ViewHolder, item: ChatListItem) {
        if (item !is ChatTextItem) return
        PinLayoutUtil.adjustParentLayout(holder.itemView.parent?.parent as? ViewGroup)
        holder.itemView.findViewById<View>(R.id.bottom_blank_single_line).visibility = View.GONE
        seeMore(holder, item, ::showSingleLineUI)
        bindText(holder.itemView.findViewById<SSTextView>(R.id.tv_chat_content), item)
    }
}
