package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.router.openUrlInContext
import com.ss.android.buzz.BzImage
import com.ss.android.dynamic.chatroom.binder.ChatLoadStatusHolder
import com.ss.android.dynamic.chatroom.view.ChatMessageLoadStatusItemView
import com.ss.android.football.matchdetail.feed.ChatCardItem
import com.ss.android.football.matchdetail.feed.EmptyItem
import com.ss.android.football.matchdetail.feed.ImagePostItem
import com.ss.android.football.matchdetail.feed.LinkItem
import com.ss.android.football.matchdetail.feed.ProgressItem
import com.ss.android.football.matchdetail.feed.TalkItem
import com.ss.android.football.matchdetail.liveroom.view.ImageWithTagView
import com.ss.android.football.matchdetail.liveroom.view.LiveAuthorBaseView
import com.ss.android.football.matchdetail.liveroom.view.MultiImageBottomView
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** A commentary line of the match, with its minute. */
class TalkItemBinder : ItemViewBinder<TalkItem, MessageViewHolder>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = MessageViewHolder(inflater, parent)

  override fun onBindViewHolder(holder: MessageViewHolder, item: TalkItem) = holder.bindTalk(item.talk)
}

/** A card message: its title and content under the author; a tap opens the card's link. */
class ChatCardItemBinder(private val sendEvent: (event: AsyncEvent, index: Int) -> Unit) :
  ItemViewBinder<ChatCardItem, TextViewHolder>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = TextViewHolder(inflater, parent)

  override fun onBindViewHolder(holder: TextViewHolder, item: ChatCardItem) {
    bindText(holder.itemView, item.extra, listOfNotNull(item.card.title, item.card.content).joinToString("\n"), item.card.url)
    sendEvent(logEvent(item.timestamp, item.liveId, "card", item.id, item.extra, "card"), holder.adapterPosition)
  }
}

/** A link message: its text and the link's title; a tap opens the link. */
class LinkItemBinder(private val sendEvent: (event: AsyncEvent, index: Int) -> Unit) :
  ItemViewBinder<LinkItem, TextViewHolder>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = TextViewHolder(inflater, parent)

  override fun onBindViewHolder(holder: TextViewHolder, item: LinkItem) {
    bindText(holder.itemView, item.extra, listOf(item.content, item.link.title.orEmpty()).filter { it.isNotEmpty() }.joinToString("\n"), item.link.url)
    sendEvent(logEvent(item.timestamp, item.liveId, "link", item.id, item.extra, "link"), holder.adapterPosition)
  }
}

private fun bindText(view: View, author: com.ss.android.dynamic.chatroom.model.ChatHeader?, text: String, url: String?) {
  view.findViewById<LiveAuthorBaseView>(R.id.author_view).bindBaseData(author)
  view.findViewById<TextView>(R.id.tv_content).text = text
  view.setOnClickListener { if (!url.isNullOrEmpty()) openUrlInContext(url, view.context) }
}

/**
 * A post with pictures: its text and first picture; with more pictures, the bar under it shows the
 * next one, and a tap on the bar lays the rest out below the post.
 */
class ImagePostItemBinder(
  private val insertMoreImage: (List<BzImage>, ImagePostItem) -> Unit,
  private val sendEvent: (event: AsyncEvent, index: Int) -> Unit
) : ItemViewBinder<ImagePostItem, PureImageViewHolder>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    PureImageViewHolder(inflater, parent).also {
      (it.itemView as ViewGroup).apply {
        addView(LiveAuthorBaseView(context).apply { id = R.id.author_view }, 0)
        addView(TextView(context).apply { id = R.id.tv_content }, 1)
        addView(MultiImageBottomView(context))
      }
    }

  override fun onBindViewHolder(holder: PureImageViewHolder, item: ImagePostItem) {
    val view = holder.itemView as ViewGroup
    view.findViewById<LiveAuthorBaseView>(R.id.author_view).bindBaseData(item.extra)
    view.findViewById<TextView>(R.id.tv_content).text = item.content.trim()
    val image = item.imageList.firstOrNull()
    val cover = view.findViewById<ImageWithTagView>(R.id.iv_main_cover)
    cover.visibility = if (image == null) View.GONE else View.VISIBLE
    image?.let {
      // A picture more than three times as tall as it is wide is tagged as a long one.
      cover.bindImage(it, ViewUtils.getScreenWidth(view.context), it.height > it.width * 3, item.imageList.size == 1)
    }
    val bottom = view.getChildAt(view.childCount - 1) as MultiImageBottomView
    bottom.bindImages(item.imageList, item)
    bottom.setOnClickListener {
      item.enabled = true
      bottom.bindImages(item.imageList, item)
      insertMoreImage(item.imageList, item)
    }
    sendEvent(logEvent(item.timestamp, item.liveId, "image", item.id, item.extra, "image"), holder.adapterPosition)
  }
}

/** The row at the bottom: it loads more history when shown, says when none is left, or offers a retry. */
class ProgressItemBinder(private val loadMore: () -> Unit) : ItemViewBinder<ProgressItem, ChatLoadStatusHolder>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    ChatLoadStatusHolder(ChatMessageLoadStatusItemView(inflater.context))

  override fun onBindViewHolder(holder: ChatLoadStatusHolder, item: ProgressItem) {
    when (item.state) {
      1 -> {
        holder.statusView.showLoading()
        loadMore()
      }
      2 -> holder.statusView.showNoMoreHistory()
      else -> {
        holder.statusView.showLoadError()
        holder.statusView.retryButton.setOnClickListener { loadMore() }
      }
    }
  }
}

/** Shown when the first load failed: a tap on retry loads again. */
class EmptyItemBinder(private val retry: () -> Unit) : ItemViewBinder<EmptyItem, ChatLoadStatusHolder>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
    ChatLoadStatusHolder(ChatMessageLoadStatusItemView(inflater.context))

  override fun onBindViewHolder(holder: ChatLoadStatusHolder, item: EmptyItem) {
    holder.statusView.showLoadError()
    holder.statusView.retryButton.setOnClickListener { retry() }
  }
}
