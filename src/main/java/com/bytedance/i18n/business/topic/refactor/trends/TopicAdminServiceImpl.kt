/*
 * Implements TopicTrendsService. Bundle and engine-parameter checks are delegated to
 * TrendsAdminChecker, and eligibility checks go to a repository created once per service instance.
 * setRefreshInterval closes the admin pin screen for a topic. It scans the activity stack for the
 * first TopicAdminPinActivity whose pin extra names that topic id. It then finishes that activity
 * and every activity at a later index in the stack list, with no transition animation.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.topic.refactor.trends.admin.IntentTopicAdminPin
import com.bytedance.i18n.business.topic.refactor.trends.admin.TopicAdminPinActivity
import com.bytedance.i18n.business.topic.refactor.trends.admin.checker.TrendsAdminChecker
import com.bytedance.i18n.business.topic.refactor.trends.admin.repository.TrendsAdminRepository
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsEligibility
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@ServiceBinding(TopicTrendsService::class)
class TopicAdminServiceImpl : TopicTrendsService {

    private val adminRepository = TrendsAdminRepository()

    override fun isTrendsBundle(bundle: Bundle): Boolean = TrendsAdminChecker.isTrendsBundle(bundle)

    override fun isTrendsParam(coreParam: JigsawCoreEngineParam): Boolean = TrendsAdminChecker.isTrendsParam(coreParam)

    /**
     * Bridges the suspending repository call to the continuation-passing signature. It returns
     * COROUTINE_SUSPENDED if the call suspends, or the Boolean result directly if it completes at
     * once.
     */
    override fun checkTrendsEligibility(param: TrendsEligibility, continuation: Continuation<in Boolean>): Any? =
        suspend { adminRepository.checkTrendsEligibility(param) }.startCoroutineUninterceptedOrReturn(continuation)

    override fun setRefreshInterval(topicId: Long) {
        // An activity with no intent, extra or admin yields a null id, which never equals topicId,
        // so it is skipped.
        val topicAdminPinActivity = ActivityStack.getAllActivities().firstOrNull {
            if (it is TopicAdminPinActivity) {
                it.intent?.getParcelableExtra<IntentTopicAdminPin>("key_topic_admin_pin_bundle")
                    ?.topicAdmin?.id == topicId
            } else {
                false
            }
        }

        val topicAdminPinIndex = if (topicAdminPinActivity != null) {
            ActivityStack.getAllActivities().indexOf(topicAdminPinActivity)
        } else {
            -1
        }

        if (topicAdminPinIndex != -1) {
            // The range end is fixed when the loop starts, while each element is re-read from a
            // fresh call. Example: with the pin screen at index 2 in a list of 5, indexes 2, 3 and
            // 4 are finished.
            for (i in topicAdminPinIndex until ActivityStack.getAllActivities().size) {
                val activity = ActivityStack.getAllActivities()[i]
                activity?.finish()
                // Passing 0, 0 suppresses the exit animation, so the stacked screens close without
                // a visible transition.
                activity?.overridePendingTransition(0, 0)
            }
        }
    }
}
