/*
 * Adapts the user header presenter for the immersive video feed. Interpolator add and remove calls
 * go straight to the header view, and follow models go to the inherited followViewPresenter.
 * Avatar visibility is reported to the head config as an event rather than applied to a view here.
 */
package com.ss.android.buzz.immersive.presenter

import android.view.animation.Interpolator
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.immersive.content.header.BuzzImmersiveHeaderView
import com.ss.android.buzz.immersive.content.header.ImmersiveHeaderContract
import com.ss.android.buzz.section.head.HeadConfig
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzVideoFeedHeaderPresenter(
    private val mView: BuzzImmersiveHeaderView,
    private val mEventParamHelper: EventParamHelper,
    private val mConfig: HeadConfig,
    actionDispatcher: ActionDispatcher)
    : BuzzUserHeadPresenter(mView, mEventParamHelper, mConfig, actionDispatcher), ImmersiveHeaderContract {


    override fun addInterceptor(interceptor: Interpolator) {
        mView.addInterceptor(interceptor)
    }

    override fun removeInterceptor(interceptor: Interpolator) {
        mView.removeInterceptor(interceptor)
    }

    override fun bindFollowModel(model: FollowModel) {
        followViewPresenter.bindFollowModel(model)
    }

    override fun setAvatarVisible(isVisible: Boolean) {
        // True maps to AVATAR_SHOWN and false to AVATAR_HIDDEN; only the config is updated, so no
        // view state changes from this call.
        mConfig.updateEvent(if (isVisible) EventDefine.AVATAR_SHOWN else EventDefine.AVATAR_HIDDEN)
    }
}
