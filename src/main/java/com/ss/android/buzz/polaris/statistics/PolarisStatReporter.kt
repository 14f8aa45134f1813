/*
 * Sends analytics events for the reward tasks. Each report builds a PolarisEvents event, maps a
 * screen or dialog name to a coarse scene label and adds a 1/0 logged-in flag read from
 * AccountService at call time. Task-info and countdown reports go through AsyncEventDispatcher,
 * while the others use sendEvent. The follow reports build their events through FollowStatService
 * instead.
 */
package com.ss.android.buzz.polaris.statistics

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.business.social.follow.stat.FollowStatService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

object PolarisStatReporter {

    fun reportTaskInfo(type: Int, scene: String) {
        AsyncEventDispatcher.dispatch(PolarisEvents.TaskInfoEvent(
                type,
                mapSceneName(scene),
                if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn()) 1 else 0
        ))
    }

    fun reportSettingsResult(scene: String, virtualTask: String?) {
        sendEvent(PolarisEvents.SettingsReportEvent(
                mapSceneName(scene),
                virtualTask,
                if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn()) 1 else 0
        ))
    }

    fun reportReadingTaskStatus(status: Int?, scene: String, virtualTask: String?) {
        sendEvent(PolarisEvents.TaskStatusEvent(
                status,
                mapSceneName(scene),
                virtualTask,
                if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn()) 1 else 0
        ))
    }

    /**
     * The default scene "" is mapped to "others".
     */
    fun reportCountdownClick(clickBy: String, reward: Int = 0, scene: String = "") {
        AsyncEventDispatcher.dispatch(PolarisEvents.CountdownClickEvent(
            if (ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn()) 1 else 0,
            clickBy,
            reward,
            mapSceneName(scene)
        ))
    }

    /** The same reports with the layer that shows as the scene (the page when none shows). */
    fun reportReadingTaskSuccess(layer: CallOfLayerDialog?, virtualTask: String?) = reportSettingsResult(sceneOf(layer), virtualTask)

    fun reportReadingTaskStatus(status: Int?, layer: CallOfLayerDialog?, virtualTask: String?) =
        reportReadingTaskStatus(status, sceneOf(layer), virtualTask)

    /**
     * reward has a default but layer does not, so callers that leave out reward must pass layer by
     * name.
     */
    fun reportCountdownClick(clickBy: String, reward: Int = 0, layer: CallOfLayerDialog?) =
        reportCountdownClick(clickBy, reward, sceneOf(layer))

    /**
     * A shown dialog's name wins; with no dialog, or a null name, CallOfLayer's current path is
     * used.
     */
    private fun sceneOf(layer: CallOfLayerDialog?): String = layer?.getDialogName() ?: CallOfLayer.currentPath()

    /**
     * Matches exact class names only: the feed fragments share "home" and both immersive fragments
     * share "immersive_viewer". Null or any unlisted name, for example "ProfileFragment", gives
     * "others".
     */
    private fun mapSceneName(scene: String?): String {
        when(scene) {
            "DetailContentFragment"-> return "detail_page"
            "PopularFeedFragment"-> return "home"
            "FollowFeedFragment"-> return "home"
            "NotificationFragment"-> return "notification"
            "StubFeedFragment"-> return "home"
            "BuzzImmersiveFragment"-> return "immersive_viewer"
            "BuzzImmersiveVerticalFragment"-> return "immersive_viewer"
            "MatchDetailFragment"-> return "match"
            "SignInDialog"-> return "login_page"
            else -> return "others"
        }
    }

    /**
     * Tags the event with the fixed source "z_lucky_reward"; it is sent only when
     * FollowStatService returns an event, so a null return drops the report.
     */
    fun reportFollowResult(result :String) {
        val helper = EventParamHelper(null, this::class.java.name)
        helper.putParam("follow_result", result)
        helper.putParam("follow_source", "z_lucky_reward")
        val e = ClassRegistry.require(FollowStatService::class.java, 239, 2).createFollowResultEvent(helper, false)
        if (e != null) {
            sendEvent(e)
        }
    }

    /**
     * Follows the same flow without a result, building a follow event instead.
     */
    fun reportFollowSource() {
        val helper = EventParamHelper(null, this::class.java.name)
        helper.putParam("follow_source", "z_lucky_reward")
        val e = ClassRegistry.require(FollowStatService::class.java, 239, 2).createFollowEvent(helper, false)
        if (e != null) {
            sendEvent(e)
        }
    }
}
