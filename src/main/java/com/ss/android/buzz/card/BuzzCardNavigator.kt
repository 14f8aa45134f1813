package com.ss.android.buzz.card

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens what a card links to, and checks the account may use a card's action.
 */
object BuzzCardNavigator {

    /**
     * Opens the detail page of the article; the helper's params travel with it, and the ids go in
     * after them, as the longs that the detail page reads.
     */
    fun openArticle(context: Context, eventParamHelper: EventParamHelper?, groupId: Long, itemId: Long) {
        openUrlWithCallback("//topbuzz/buzz/detail", context) { bundle ->
            eventParamHelper?.let { EventLogger.fillBundle(bundle, it) }
            bundle.putLong("group_id", groupId)
            bundle.putLong("item_id", itemId)
        }
    }

    /**
     * Opens a link from a card, such as a topic page.
     */
    fun navigate(link: String, eventParamHelper: EventParamHelper?, source: String) {
        openUrlWithCallback(link) { bundle ->
            bundle.putString("source", source)
            eventParamHelper?.let { EventLogger.fillBundle(bundle, it) }
        }
    }

    /**
     * False when the account may not use the stage; the checker then shows its hint dialog. With
     * no FragmentActivity on top there is nothing to show it on, and the stage passes.
     */
    fun checkStage(stage: Stage): Boolean {
        val activity = ActivityStack.getTopActivity() as? FragmentActivity ?: return true
        return ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
            .checkAccountStatusWithHintDialog(activity, stage)
    }
}
