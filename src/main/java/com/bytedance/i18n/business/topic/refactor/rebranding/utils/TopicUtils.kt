/*
 * Provides stateless helpers for topic screens: a rebranding eligibility check, a check of the
 * activity's launch extras, and a launcher that checks review status in a coroutine before routing
 * to an admin pin page. Only launchAdminPin works asynchronously, and its Job runs in the scope
 * the caller supplies.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.utils

import android.content.Context
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.refactor.trends.admin.IntentTopicAdminPin
import com.bytedance.i18n.business.topic.refactor.trends.admin.model.IntentTopicAdmin
import com.bytedance.i18n.business.topic.refactor.trends.admin.repository.CheckReviewStatusReq
import com.bytedance.i18n.business.topic.refactor.trends.admin.repository.TrendsAdminRepository
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.RouteLauncher
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isRevertTopic
import com.ss.android.buzz.isTrendsOrLongTimeTopic
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import world.social.group.video.share.R

object TopicUtils {
    /**
     * Revert topics are never eligible; any other topic is eligible unless it is a trends or
     * long-time topic and the topic config's trends style is 0, so a trends topic with style 0
     * gives false and one with style 1 gives true.
     */
    fun isEligibleForRebranding(topic: BuzzTopic): Boolean {
        return !topic.isRevertTopic() && (!topic.isTrendsOrLongTimeTopic() ||
            ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).getTopicConfig().getTrendsTopicStyle() != 0)
    }

    fun isFromUgcDialog(act: FragmentActivity): Boolean {
        // The empty Bundle fallback covers an activity started without extras: then from is null,
        // dialog reads as "0", and the result is false.
        val intent = act.intent.extras ?: Bundle()
        val from = intent.getString("create_topic_from")
        val isDialog = intent.getString("dialog", "0")
        return from == "ugc" && isDialog == "1"
    }

    fun launchAdminPin(
        context: Context,
        coroutineScope: CoroutineScope,
        topic: BuzzTopic,
        eventParamHelper: EventParamHelper
    ): Job? {
        // No coroutine starts and null is returned when no manage panel entry has type 1 or that
        // entry has no open URL.
        val entry = topic.managePannelSetting?.firstOrNull { it.type == 1 } ?: return null
        val url = entry.openUrl ?: return null
        // The review check runs on the shared dispatcher; nothing happens when the topic has no
        // tab info, and a response with null data shows a toast instead of navigating.
        return coroutineScope.launch(ThreadPools.getDispatcher()) {
            val resp = TrendsAdminRepository().checkReviewStatus(CheckReviewStatusReq(topic.id))
            topic.tabInfos?.firstOrNull()?.let {
                if (resp.data == null) {
                    ToastUtils.showWithDrawable(
                        AppCompatResources.getDrawable(context, R.drawable.b16),
                        R.string.bc6,
                        0
                    )
                } else {
                    RouteLauncher.openWithExtras(url, null) {
                        // The first tab info from the outer let fills the last field; this model
                        // and the whole review response go into the route extras together, next to
                        // logging parameters built from the caller's helper and this object's
                        // class name.
                        val bundle = IntentTopicAdmin(
                            topic.id,
                            topic.name,
                            topic.topicType,
                            topic.innerForumType,
                            it
                        )
                        putParcelable(
                            "key_topic_admin_pin_bundle",
                            IntentTopicAdminPin(bundle, resp)
                        )
                        EventLogger.log(this, EventParamHelper(eventParamHelper, TopicUtils::class.java.name))
                    }
                }
            }
        }
    }
}
