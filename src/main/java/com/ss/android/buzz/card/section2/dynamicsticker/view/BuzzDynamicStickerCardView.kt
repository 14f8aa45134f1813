package com.ss.android.buzz.card.section2.dynamicsticker.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.feed.AbsViewHolder
import world.social.group.video.share.R

/**
 * The root view of a dynamic sticker card: a full-width vertical list item, laid out as the other
 * feed cards' roots, that the card's sections are placed in.
 */
class BuzzDynamicStickerCardView(context: Context) : ImpressionLinearLayout(context) {
    init {
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.color.qy)
        setPadding(0, 0, 0, CoreUtils2.DimensionUtils.dpToPxInt(12))
        orientation = VERTICAL
    }

    /**
     * Makes [dispatcher] the card's dispatcher, which the views inside the card find by the card
     * holder's tag.
     */
    fun setCardActionDispatcher(dispatcher: ActionDispatcher) {
        setTag(AbsViewHolder.dispatcherTagKey, dispatcher)
    }
}
