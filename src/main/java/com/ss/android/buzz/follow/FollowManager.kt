package com.ss.android.buzz.follow

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Hands out the presenters that drive follow buttons; looked up through ClassRegistry.
 */
interface FollowManager {
    /**
     * A presenter for followView that lives as long as lifecycleOwner and logs its clicks with
     * eventParamHelper.
     */
    fun createFollowPresenter(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        isFromList: Boolean = false
    ): FollowContract.FollowPresenter

    /** A presenter as above, whose button shows only where config makes the follow visible. */
    fun createFollowPresenter(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        isFromList: Boolean,
        config: FollowConfig
    ): FollowContract.FollowPresenter = createFollowPresenter(followView, lifecycleOwner, eventParamHelper, isFromList).apply {
        setVisibility(if (config.isFollowVisible) View.VISIBLE else View.GONE)
    }

    fun createPresenterForFollowButton(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        isFromList: Boolean
    ): FollowContract.FollowPresenter = createFollowPresenter(followView, lifecycleOwner, eventParamHelper, isFromList)

    fun createPresenter(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        isFromList: Boolean
    ): FollowContract.FollowPresenter = createFollowPresenter(followView, lifecycleOwner, eventParamHelper, isFromList)

    operator fun invoke(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        isFromList: Boolean
    ): FollowContract.FollowPresenter = createFollowPresenter(followView, lifecycleOwner, eventParamHelper, isFromList)

    /** A presenter as with [config] above, for a follow view whose style the caller has set. */
    fun bindPresenter(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        viewStyle: Int,
        config: FollowConfig
    ): FollowContract.FollowPresenter = createFollowPresenter(followView, lifecycleOwner, eventParamHelper, false, config)

    fun bindFollow(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        isFromList: Boolean = false
    ): FollowContract.FollowPresenter = createFollowPresenter(followView, lifecycleOwner, eventParamHelper, isFromList)

    /**
     * A presenter as with [config] above, wired to followView's clicks; each click hands the
     * follow or unfollow to confirm, which runs it once the user agrees.
     */
    fun bind(
        followView: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        isFromList: Boolean,
        config: FollowConfig,
        confirm: (() -> Unit) -> Unit
    ): FollowContract.FollowPresenter {
        val presenter = createFollowPresenter(followView, lifecycleOwner, eventParamHelper, isFromList, config)
        presenter.start()
        (followView as? FollowCozyView)?.cozyPresenter = object : FollowContract.Presenter {
            override fun onFollowClick() = confirm { presenter.onFollowClick() }
        }
        return presenter
    }

    /** A presenter as above whose follow clicks go to callback first, which then runs the follow. */
    fun createFollowPresenter(
        view: View,
        lifecycleOwner: LifecycleOwner,
        eventParamHelper: EventParamHelper,
        callback: (() -> Unit) -> Unit
    ): FollowContract.FollowPresenter {
        val presenter = createFollowPresenter(view, lifecycleOwner, eventParamHelper, false)
        return object : FollowContract.FollowPresenter by presenter {
            override fun start() {
                presenter.start()
                (view as? FollowCozyView)?.cozyPresenter = object : FollowContract.Presenter {
                    override fun onFollowClick() = callback { presenter.onFollowClick() }
                }
            }
        }
    }
}
