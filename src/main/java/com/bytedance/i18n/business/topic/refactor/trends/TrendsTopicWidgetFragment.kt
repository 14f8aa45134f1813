package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.section.TopicFollowService
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.FollowTopicEvent
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.FollowTopicResultEvent
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.TopicFollowAction
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.TopicRemindFollowGuide
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.TrendsTopicAfterFollowGuide
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TopicUgcLauncher
import com.bytedance.i18n.business.topic.refactor.trends.view.TrendsTopicParticipateGuide
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.dataflow.dispatchSectionAction
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.settings.TopicGuideSettings
import com.ss.android.buzz.settings.TopicUgcSettings
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TrendsTopicWidgetFragment(
    val fragment: TrendsFragmentV2,
    val activity: FragmentActivity?,
    val lifecycleOwner: LifecycleOwner,
    private val followService: TopicFollowService
) {
    private var topic: TrendsTopic? = null
    private var followGuide: TopicRemindFollowGuide? = null
    private var isParticipateTipShowing = false
    private var ugcExtras: Any? = null

    /** Shows the follow guide for the current topic once the page is created. */
    private fun tryShowFollowTopicGuide() {
        lifecycleOwner.lifecycleScope.launch {
            // Suspends until the owner reaches at least CREATED, and is cancelled with the owner's
            // lifecycleScope, so a destroyed page never builds the guide.
            lifecycleOwner.whenCreated {
                // With no activity or no topic loaded, the guide is silently skipped and the
                // previous followGuide stays as it was.
                val act = activity ?: return@whenCreated
                val currentTopic = topic ?: return@whenCreated
                followGuide = TopicRemindFollowGuide.create(currentTopic).apply {
                    setOnFollowClickListener {
                        sendEvent(
                            FollowTopicEvent(
                                "topic_page_popup",
                                currentTopic.id.toString(),
                                TopicClickTracker.getTopicType(currentTopic.innerForumType),
                                currentTopic.forumLabel
                            )
                        )
                        // Following needs a logged-in account
                        AccountUtils.loginIfNeeded(act, "topic_follow") {
                            // The follow state is dispatched to the section before the request
                            // runs, so it changes even if the follow later fails.
                            dispatchSectionAction(PageHelper.getSectionContext(act), TopicFollowAction(true))
                            // Runs in the guide's own lifecycleScope, so leaving the guide cancels
                            // the request and skips the success handling below.
                            this@apply.lifecycleScope.launch(ThreadPools.mainDispatcher()) {
                                // The callback reports result and reason for tracking. Only the
                                // returned flag decides what the user sees next.
                                val followed = followService.followTopic(currentTopic.id) { result, reason ->
                                    sendEvent(
                                        FollowTopicResultEvent(
                                            "topic_page_popup",
                                            currentTopic.id.toString(),
                                            TopicClickTracker.getTopicType(currentTopic.innerForumType),
                                            currentTopic.forumLabel,
                                            result,
                                            reason
                                        )
                                    )
                                }
                                // A failed follow shows neither the after-follow guide nor the
                                // toast.
                                if (followed) {
                                    // isAfterFollowGuideShown is not set here. While it stays
                                    // false, every successful follow shows the guide again instead
                                    // of the toast.
                                    if (!ClassRegistry.getService(TopicGuideSettings::class.java, 514, 2).isAfterFollowGuideShown) {
                                        CallOfLayer.show(TrendsTopicAfterFollowGuide())
                                    } else {
                                        ToastUtils.show(R.string.bh2, 0)
                                    }
                                }
                            }
                        }
                    }
                }
                // Each call replaces followGuide with a new instance before handing it to
                // CallOfLayer.
                followGuide?.let { CallOfLayer.show(it) }
            }
        }
    }

    /** Hides the participate tip and removes it from the layer stack. */
    private fun onParticipateTipClosed(tip: TrendsTopicParticipateGuide) {
        // The flag is cleared before the dismiss call, so it reads false even while the layer is
        // closing.
        isParticipateTipShowing = false
        CallOfLayer.dismiss(tip)
    }

    /** Counts one more display of the participate tip and stores when it happened. */
    private fun recordParticipateTipShown() {
        val settings = ClassRegistry.getService(TopicGuideSettings::class.java, 514, 2)
        // The count and the timestamp are two separate settings writes, and the count is read and
        // then incremented.
        settings.participateTipShowCount = settings.participateTipShowCount + 1
        settings.participateTipLastShowTime = System.currentTimeMillis()
    }

    /** Opens the UGC publisher with this topic's extras. */
    inner class UgcClickListener(interval: Long) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            // A null view is ignored. Repeat clicks inside the interval are filtered by
            // DebouncedClickListener.
            if (view != null) {
                TopicUgcLauncher.launchPublish(
                    activity,
                    fragment.eventParamHelper,
                    entranceStyle = ClassRegistry.getService(TopicUgcSettings::class.java, 513, 2).ugcEntranceStyle,
                    extras = ugcExtras
                )
            }
        }
    }

    /** Opens the UGC entry page. */
    inner class UgcEntryClickListener(interval: Long) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                TopicUgcLauncher.openEntry(
                    activity,
                    fragment.eventParamHelper,
                    ClassRegistry.getService(TopicUgcSettings::class.java, 513, 2).ugcEntranceStyle
                )
            }
        }
    }
}
