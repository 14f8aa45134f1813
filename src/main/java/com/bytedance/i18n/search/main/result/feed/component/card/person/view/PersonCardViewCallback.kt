package com.bytedance.i18n.search.main.result.feed.component.card.person.view

import com.bytedance.i18n.search.main.result.feed.component.card.person.model.GeneralSearchPersonState
import com.ss.android.framework.statistic.params.EventParamHelper

/** What the person card's section hears from its view as the view binds the users. */
interface PersonCardViewCallback {
    /** A user's row was bound, with the user's follower and like counts. */
    fun onDataBound(data: GeneralSearchPersonState.UserCounts, helper: EventParamHelper)

    /** The user at [position] of the card was shown. */
    fun reportImpression(helper: EventParamHelper, position: Int?, imprRank: Int?)

    /** The view dropped the rows of its last bind. */
    fun onClear()
}
