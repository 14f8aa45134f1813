/*
 * Loads the list of pending follow requests and submits an agree or reject answer for one user,
 * handing each repository result to the view. Both methods start a coroutine off the main thread,
 * wait on a deferred repository call, then switch to Dispatchers.Main for the view callback, so
 * the view is only touched on the main thread.
 */
package com.ss.android.buzz.follow.presenter

import android.content.Context
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.follow.FollowRepository
import com.ss.android.buzz.follow.FollowRequestContract
import com.ss.android.buzz.follow.model.BuzzUser
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.contextOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FollowRequestPresenter(
    val mContext: Context,
    val mFollowRequestView: FollowRequestContract.View,
    private val mEventParamHelper: EventParamHelper
) : FollowRequestContract.Presenter {
    /**
     * Refers to FollowRepository directly; no repository instance is created per presenter.
     */
    val repository = FollowRepository

    override fun loadFollowState() {
        // The dispatcher added last replaces any dispatcher in the context's coroutine context, so
        // this body runs on the ThreadPools dispatcher and the view callback on the main thread.
        GlobalScope.launch(mContext.contextOf() + ThreadPools.dispatcher()) {
            val result = repository.fetchFollowState(mContext).await()
            // A null result reaches the view as a null user list.
            withContext(Dispatchers.Main) { mFollowRequestView.showFollowState(result?.users) }
        }
    }

    override fun submitFollowRequest(agree: Boolean, user: BuzzUser) {
        GlobalScope.launch(mContext.contextOf() + ThreadPools.dispatcher()) {
            val result = repository.sendFollowRequest(mContext, agree, user).await()
            // The same result goes to onAgreeResult or onRejectResult according to the agree flag.
            when {
                agree -> {
                    withContext(Dispatchers.Main) { mFollowRequestView.onAgreeResult(result, user) }
                }
                else -> {
                    withContext(Dispatchers.Main) { mFollowRequestView.onRejectResult(result, user) }
                }
            }
        }
    }
}
