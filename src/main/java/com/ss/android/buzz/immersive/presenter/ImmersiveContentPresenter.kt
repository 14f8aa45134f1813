/*
 * Declares the immersive content presenter as a BuzzContentPresenter built from the same view,
 * event params, load params and dispatcher. It adds ContentListener to its interfaces without
 * overriding anything, so all of its behaviour comes from the parent.
 */
package com.ss.android.buzz.immersive.presenter

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.immersive.content.ImmersiveContentCallbacks.ContentCallback
import com.ss.android.buzz.immersive.content.ImmersiveContentCallbacks.ContentListener
import com.ss.android.buzz.section.content.BuzzContentPresenter
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.framework.statistic.params.EventParamHelper

class ImmersiveContentPresenter(
    private val mView: ContentCallback, private val mEventParamHelper: EventParamHelper, private val mConfig: FeedLoadParams,
    actionDispatcher: ActionDispatcher)
    : BuzzContentPresenter(mView, mEventParamHelper, mConfig, actionDispatcher), ContentListener
