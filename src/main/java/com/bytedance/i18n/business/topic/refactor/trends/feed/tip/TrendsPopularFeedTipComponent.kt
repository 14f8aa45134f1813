/*
 * Shows a participate guide layer on a trends feed fragment and opens the publish flow when its
 * button is tapped. The guide is offered three seconds after the view is created if the tab is
 * visible. It is also offered whenever an account state for a popular user arrives while the
 * fragment is added. Settings and login checks in initTrendsParticipateTip gate both paths.
 * releaseResources cancels the pending delay and dismisses the guide; it runs when a state event
 * reports the feed as not visible, and on destroy.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.tip

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.business.topic.refactor.trends.view.FeedTrendsParticipateGuide
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.application.social.account.business.view.AccountChangeState
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.settings.EmojiBarSetting
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrendsPopularFeedTipComponent(fragment: FeedFragment) : FragmentComponent(fragment), AccountStateListener {
    private var participateTip: FeedTrendsParticipateGuide? = null
    private var tipJob: Job? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registered here and removed in onDestroy, so account changes reach onAccountState only
        // during the component's lifetime.
        ClassRegistry.getService(AccountService::class.java, 299, 1).addAccountStateListener(this)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Held in tipJob so releaseResources can cancel it before the 3000 ms delay ends;
        // visibility is checked after the wait, not before.
        tipJob = fragment.lifecycleScope.launch(ThreadPools.mainDispatcher()) {
            delay(3000)
            if (fragment.isTabVisible) {
                initTrendsParticipateTip()
            }
        }
    }

    override fun onBind(model: FeedStateEvent) {
        super.onBind(model)
        if (!model.isVisible) {
            releaseResources()
        }
    }

    override fun onAccountState(state: AccountChangeState) {
        val user = state.user
        // Needs a non-null user flagged as popular; the isAdded check keeps requireContext, used
        // when the guide is created, from running on a detached fragment.
        if (user?.isPopularUser == true && fragment.isAdded) {
            initTrendsParticipateTip()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ClassRegistry.getService(AccountService::class.java, 299, 1).removeAccountStateListener(this)
        releaseResources()
    }

    private fun releaseResources() {
        tipJob?.cancel()
        tipJob = null
        participateTip?.let { CallOfLayer.dismiss(it) }
        participateTip = null
    }

    private fun initTrendsParticipateTip() {
        // All of these must hold: trends are enabled, the user is logged in or the participate-tip
        // setting is on, the trends tip setting is on, and the tip is not already marked as shown.
        if (ClassRegistry.getService(PKTrendsService::class.java, 125, 2).trendsSettings.isEnabled &&
            (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin ||
                ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).participateTipSettings.isEnabled) &&
            ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).isTrendsTipEnabled &&
            !ClassRegistry.getService(EmojiBarSetting::class.java, 514, 2).isParticipateTipShown
        ) {
            val tip = FeedTrendsParticipateGuide(fragment.requireContext())
            tip.setOnParticipateClick {
                // Does nothing once the fragment has no activity; the card lookup and the publish
                // start run in a coroutine on the main dispatcher.
                fragment.activity?.let { act ->
                    fragment.launch(ThreadPools.mainDispatcher()) {
                        val cardInfo = ClassRegistry.getService(FeedCardService::class.java, 137, 2).findCardInfo(fragment)
                        ClassRegistry.getService(PublishRouter::class.java, 412, 2).startPublish(act, UgcTraceParams(
                            enterFrom = "bottom_bar_center"
                        ), fragment.eventParamHelper, RouterParams().apply {
                            setSendChannel(UploadDoneEvent.UploadDoneSendChannel.POPULAR)
                            // Article info is attached only when a card was found for the
                            // fragment, while the send channel is always POPULAR.
                            if (cardInfo != null) {
                                setArticleInfo(UgcArticleInfo(cardInfo.groupId, cardInfo.itemId))
                            }
                        })
                    }
                }
            }
            // Kept so releaseResources can dismiss it later.
            participateTip = tip
            CallOfLayer.show(tip)
        }
    }
}
