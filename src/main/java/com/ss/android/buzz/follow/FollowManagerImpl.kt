package com.ss.android.buzz.follow

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.section.head.FollowViewFactory
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.framework.statistic.params.EventParamHelper

/** Hands out the follow buttons' presenter: a tap turns the follow of the bound user over. */
@ServiceBinding(FollowManager::class)
class FollowManagerImpl : FollowManager {
    override fun createFollowPresenter(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        isFromList: Boolean
    ): FollowContract.FollowPresenter = FollowViewFactory.HeadFollowPresenter(followView)
}
