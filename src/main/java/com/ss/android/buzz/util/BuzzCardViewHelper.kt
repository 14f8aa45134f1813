package com.ss.android.buzz.util

import android.view.View
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.util.extensions.trackClick
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

/**
 * Binds the root view of a sectioned card: while the card can be opened, a tap on it is sent to
 * the card's consumers as a BuzzCardClickEvent of its post and opens the post's detail page, and
 * the card's events carry the category it is shown in.
 */
object BuzzCardViewHelper {
    fun bind(
        cardView: View,
        dispatcher: ActionDispatcher,
        clickable: Boolean,
        model: BaseArticleCardModel,
        eventParamHelper: EventParamHelper,
        config: FeedCardBase?
    ) {
        config?.let { eventParamHelper.put("category_name", it.category) }
        if (!clickable) {
            cardView.setOnClickListener(null)
            return
        }
        val groupId = model.groupId
        cardView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                dispatcher.dispatchAction(BuzzCardClickEvent(id = groupId))
                model.trackClick(v.context, eventParamHelper, null)
            }
        })
    }

    fun bindCardView(
        cardView: View,
        dispatcher: ActionDispatcher,
        userStatus: Boolean,
        model: BaseArticleCardModel,
        eventParamHelper: EventParamHelper,
        config: FeedCardBase?
    ) = bind(cardView, dispatcher, userStatus, model, eventParamHelper, config)
}
