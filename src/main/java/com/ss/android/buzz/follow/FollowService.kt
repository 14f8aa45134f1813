package com.ss.android.buzz.follow

import com.ss.android.buzz.feed.component.follow.FollowContract
import com.ss.android.buzz.feed.component.follow.handler.BaseFollowActionHandler
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes the presenters of the follow buttons of lists and heads. */
interface FollowService {
    /**
     * The presenter of view; a click logs with eventParamHelper, position tells where the button
     * stands, and isFromList whether it stands in a list.
     */
    fun createPresenter(
        view: FollowContract.FollowContractView,
        eventParamHelper: EventParamHelper,
        position: Int,
        isFromList: Boolean
    ): FollowContract.FollowContractPresenter

    /** The handler of view's follow button in a list row, as createPresenter's; callback is unused. */
    fun createFollowHandler(
        view: FollowContract.FollowContractView,
        eventParamHelper: EventParamHelper,
        position: Int,
        isFromList: Boolean,
        callback: Any?
    ): BaseFollowActionHandler
}
