package com.ss.android.buzz.feed.component.follow

import android.content.Context
import com.ss.android.follow.view.base.FollowModel

/**
 * The follow button of the feed's heads and lists: the view draws a state code (3 loading,
 * 4 followed, 5 idle, 6 its own icon) in one of its styles and hands clicks to its presenter.
 */
interface FollowContract {
    interface FollowContractView {
        var presenter: FollowContractPresenter

        var fvVisibility: Int

        var followStatus: Int

        var leftIconStyleCode: Int

        var mViewStyle: Int

        val ctx: Context

        fun setVisibility(visibility: Int)

        fun setFVEnabled(isEnable: Boolean)

        fun updateState(state: Int, animate: Boolean)

        fun bindModel(model: FollowModel)
    }

    interface FollowContractPresenter {
        /** Follows or unfollows the bound user, as the button's click asks. */
        fun handleFollowClick()
    }
}
