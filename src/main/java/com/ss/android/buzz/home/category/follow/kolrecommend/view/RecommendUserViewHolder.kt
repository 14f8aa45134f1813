/*
 * Shows one recommended user row and dispatches a card show event each time it is bound, before
 * the view itself is filled.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.event.RecommendCardEvents.RecommendCardShowEvent
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 推荐用户的item
 */
class RecommendUserViewHolder(
    val view: KOLItemViewV3,
    private val eventParamHelper: EventParamHelper,
    private val scene: KOLScene
) : RecyclerView.ViewHolder(view) {

    /**
     * Uses the helper passed in, which shadows the constructor field. A missing imprId goes out as
     * impr_id 0, and a missing user type as an empty string.
     */
    fun bind(data: UserResult, eventParamHelper: EventParamHelper) {
        eventParamHelper.putLong("impr_id", data.user.imprId ?: 0L)
        val event = RecommendCardShowEvent(eventParamHelper)
        event.mUserType = data.user.userType?.toString() ?: ""
        event.mCardType = "user"
        event.mUserId = data.user.id
        event.mTopicId = "0"
        AsyncEventDispatcher.dispatch(event)

        view.bindData(data, eventParamHelper, false)
    }
}
