package com.ss.android.buzz.recommenduser

import android.content.Context

/** The parts of a card of recommended users. */
interface RecommendContract {

    /** Drives a card of recommended users: each user's card reports to it. */
    interface CardPresenter : RecmdUserCardCallback {
        /** Opens the whole list of recommended users; showStage tells how it was asked for. */
        fun openRecommendUserList(context: Context, showStage: String?)

        /** Opens the explore page of recommended users; showStage tells how it was asked for. */
        fun openExploreCenter(context: Context, showStage: String?)
    }
}
