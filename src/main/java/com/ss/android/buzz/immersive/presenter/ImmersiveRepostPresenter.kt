/*
 * Content presenter for immersive reposts that reuses BuzzContentPresenter unchanged except for
 * the repost-more callback.
 */
package com.ss.android.buzz.immersive.presenter

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.immersive.content.ImmersiveContentCallbacks.ContentCallback
import com.ss.android.buzz.immersive.content.ImmersiveContentCallbacks.ContentListener
import com.ss.android.buzz.section.action.RepostAction
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.framework.statistic.params.EventParamHelper

class ImmersiveRepostPresenter(
    private val mView: ContentCallback, private val mEventParamHelper: EventParamHelper, val mConfig: FeedLoadParams,
    actionDispatcher: ActionDispatcher)
    : BuzzContentPresenter(mView, mEventParamHelper, mConfig, actionDispatcher), ContentListener {

    override fun onRepostMore() {
        // Turns the ContentListener callback into a RepostAction on the inherited dispatcher, with
        // true and the label repost_more, so whichever consumer handles that action does the work.
        dispatcher.dispatchAction(RepostAction(true, "repost_more"))
    }
}
