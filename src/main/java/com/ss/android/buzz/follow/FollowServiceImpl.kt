/*
 * Serves FollowService through ServiceBinding. Both factories build their object from the view
 * alone, cast to an Android View, so the logging helper, position, list flag and callback have no
 * effect here.
 */
package com.ss.android.buzz.follow

import android.view.View
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.component.follow.FollowContract
import com.ss.android.buzz.feed.component.follow.handler.BaseFollowActionHandler
import com.ss.android.buzz.section.head.FollowViewFactory
import com.ss.android.framework.statistic.params.EventParamHelper

/** The follow buttons of lists: a tap turns the follow of the bound user over, as on the heads. */
@ServiceBinding(FollowService::class)
class FollowServiceImpl : FollowService {
    /**
     * The view must also be an Android View, or the cast throws a ClassCastException before any
     * presenter is made.
     */
    override fun createPresenter(
        view: FollowContract.FollowContractView,
        eventParamHelper: EventParamHelper,
        position: Int,
        isFromList: Boolean
    ): FollowContract.FollowContractPresenter = FollowViewFactory.HeadFollowPresenter(view as View)

    /**
     * This has the same precondition as createPresenter, and the list-row handler is built from
     * the view alone.
     */
    override fun createFollowHandler(
        view: FollowContract.FollowContractView,
        eventParamHelper: EventParamHelper,
        position: Int,
        isFromList: Boolean,
        callback: Any?
    ): BaseFollowActionHandler = BaseFollowActionHandler(view as View)
}
