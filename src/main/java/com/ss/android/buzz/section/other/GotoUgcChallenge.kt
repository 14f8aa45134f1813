/*
 * Starts the publish flow preset to one challenge. It looks up the registered PublishRouter and
 * records in the trace how the entry was clicked. It then puts the challenge into fresh router
 * parameters and publishes from the given activity.
 */
package com.ss.android.buzz.section.other

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.framework.statistic.params.EventParamHelper

suspend fun BuzzArticleChallengeTagView.gotoUgcChallenge(
    activity: FragmentActivity,
    clickBy: String,
    helper: EventParamHelper,
    challenge: BuzzChallenge
) {
    val publishRouter = ClassRegistry.getOrRequire(PublishRouter::class.java, 412, 2)
    val ugcTraceParams = UgcTraceParams(clickBy = clickBy)
    val params = RouterParams()
    params.challenge = challenge
    publishRouter.publish(activity, ugcTraceParams, helper, params)
}
