/*
 * Extension on TrendsTopicWidgetFragment that waits until the view lifecycle is started and a
 * further 500 ms have passed. It then picks the UGC bar matching trendsState, builds a
 * TrendsTopicParticipateGuide on it and shows it through CallOfLayer. The guide's compareWith
 * block opens the publisher. The guide is kept in the fragment's participateGuide field until it
 * is dismissed.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.whenStarted
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TopicUgcLauncher
import com.bytedance.i18n.business.topic.refactor.trends.view.TrendsTopicParticipateGuide
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import kotlinx.coroutines.delay
import world.social.group.video.share.R

/**
 * 页面启动后延迟500毫秒，在当前状态对应的发帖栏上展示参与提示。
 */
internal suspend fun TrendsTopicWidgetFragment.tryShowParticipateTipWhenStarted() {
    // whenStarted suspends the block while the view lifecycle is below STARTED and cancels it when
    // that lifecycle is destroyed.
    viewLifecycleOwner.whenStarted {
        delay(500)
        // State 3 targets the standing v2 bar and state 2 the unstanding bar; any other state
        // yields null, and no guide is shown.
        val participateTipTarget = when (trendsState) {
            3 -> {
                view?.findViewById<ConstraintLayout>(R.id.ugc_bar_standing_v2)
            }
            2 -> {
                view?.findViewById<ConstraintLayout>(R.id.ugc_bar_unstanding)
            }
            else -> null
        }
        if (participateTipTarget != null) {
            val participateGuide = TrendsTopicParticipateGuide(participateTipTarget)
            participateGuide.compareWith {
                TopicUgcLauncher.openPublisher(
                    requireActivity(),
                    fragment.eventParamHelper
                )
            }
            participateGuide.afterShow = { }
            participateGuide.afterDismiss = {
                if (this@tryShowParticipateTipWhenStarted.participateGuide === participateGuide) {
                    this@tryShowParticipateTipWhenStarted.participateGuide = null
                }
            }
            this@tryShowParticipateTipWhenStarted.participateGuide = participateGuide
            this@tryShowParticipateTipWhenStarted.participateGuide?.let { CallOfLayer.show(it) }
        }
    }
}
