/*
 * Binds a chat card item into a chat message row: the message header, the title, body and button
 * texts, an optional cover image, and a click that opens the card's link. The holder view is a
 * ChatMessageBaseView wrapping a ChatCardItemView, so the text and cover lookups search the whole
 * row. Each bind picks an event type from whether the card has an image. It reports an impression
 * through sendEvent and then passes the card id to onBindItem.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.event.sendEvent as reportEvent
import com.ss.android.dynamic.chatroom.event.ChatClickEvent
import com.ss.android.dynamic.chatroom.event.ChatEventData
import com.ss.android.dynamic.chatroom.model.ChatCardItem
import com.ss.android.dynamic.chatroom.util.fitImageWithin
import com.ss.android.dynamic.chatroom.view.ChatCardItemView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView
import com.ss.android.football.model.setting.FootballSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class ChatCardBinder(
    private var onBindItem: (String) -> Unit,
    private val sendEvent: (AsyncEvent, String) -> Unit) : ItemViewBinder<ChatCardItem, ChatCardViewHolder>() {

    /**
     * Fixed when the binder is built: screen width minus 122dp. For example, a 1080px screen at
     * density 3 gives 1080 - 366 = 714px. The same width is passed to each created
     * ChatCardItemView and used as the cover's limit.
     */
    private val cardWidth =
        ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) - 122.dp().toInt()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatCardViewHolder {
        return ChatCardViewHolder(ChatMessageBaseView(inflater.context).apply {
            addContentView(ChatCardItemView(inflater.context, null, cardWidth))
        })
    }

    override fun onBindViewHolder(holder: ChatCardViewHolder, item: ChatCardItem) {
        holder.view.bindData(item.message)

        val card = item.card
        holder.view.findViewById<SSTextView>(R.id.tv_title).text = card.title
        holder.view.findViewById<SSTextView>(R.id.tv_content).text = card.content
        holder.view.findViewById<TextView>(R.id.tv_button).text = card.buttonText

        // Event type: "word" for cards without an image, "banner" for cards with one
        var type = ""

        // Rows are recycled, so the cover's visibility is set in both branches rather than only
        // hidden.
        if (card.image == null) {
            type = "word"
            holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover).visibility = View.GONE
        } else {
            holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover).visibility = View.VISIBLE
            card.image?.let {
                // Sizes the cover from the image's own width and height, kept within cardWidth.
                fitImageWithin(
                    it.width,
                    it.height,
                    cardWidth,
                    view = holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover)
                )
            }
            val url = card.image?.url?.let { FrescoUriHelper.parse(it) }
            // Without a parsable url no load is issued; only the placeholder and corner radius are
            // applied to the existing hierarchy.
            if (url != null) {
                holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover).loadImage(
                    url,
                    controllerBuilderConfig = {
                        setLowResImageRequest(card.image?.let { thumb ->
                            thumb.createThumbImageRequest()
                        })
                        setAutoPlayAnimations(ClassRegistry.require(FootballSettings::class.java, 459, 2).getFrescoSettings().getAutoPlayAnimations())
                    },
                    hierarchyConfig = {
                        setRoundingParams(RoundingParams.fromCornersRadius(cardSpacing))
                        setPlaceholderImage(R.drawable.pz)
                    }
                )
            } else {
                holder.itemView.findViewById<FrescoImageView>(R.id.iv_cover).let {
                    (it.hierarchy as GenericDraweeHierarchy).apply {
                        setPlaceholderImage(R.drawable.pz)
                        setRoundingParams(RoundingParams.fromCornersRadius(cardSpacing))
                    }
                }
            }
            type = "banner"
        }
        // Each bind installs a new debounced listener that replaces the one set for the row's
        // previous item.
        holder.view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    reportEvent(ChatClickEvent(item.chatId, "chat", type, 0, "", item.cardId))
                    // A card without a url opens an empty string.
                    openUrlInContext(card.url ?: "", holder.view.context)
                }
            }
        })
        // Sent on every bind, so a row that is bound again reports again, with its adapter
        // position as the second argument.
        sendEvent(
            ChatEventData(
                item.chatId,
                "chat",
                type,
                0,
                "",
                item.cardId
            ),
            holder.adapterPosition.toString()
        )

        onBindItem(item.cardId)
    }

    companion object {
        /**
         * Used as the cover's corner radius on both the loading and the no-url paths.
         */
        val cardSpacing = 4.dp()
    }
}
