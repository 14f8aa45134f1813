/*
 * Shows a bottom-style admin panel for one topic and opens the entry the user picks. `show` stores
 * an `IntentTopicAdminPanel` in the arguments. `onViewCreated` reads it back, wires the panel
 * view's listener, fills the panel and records a show event. A picked entry either opens its link
 * at once or first checks the review status in a coroutine, which opens the pin page or shows a
 * toast. Every coroutine runs under the dialog's `job`, which `onDestroy` cancels, so results
 * arriving after destruction are dropped.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.business.topic.refactor.trends.admin.event.TopicAdminPanelShowEvent
import com.bytedance.i18n.business.topic.refactor.trends.admin.model.IntentTopicAdmin
import com.bytedance.i18n.business.topic.refactor.trends.admin.repository.CheckReviewStatusParam
import com.bytedance.i18n.business.topic.refactor.trends.admin.repository.TrendsAdminRepository
import com.bytedance.i18n.business.topic.refactor.trends.admin.view.TopicAdminPanelView2
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.TopicAdminPanel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.param.withEventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.android.synthetic.main.trendstopic_dialog_topic_admin_panel.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TopicAdminPanelDialog : DialogFragmentBase() {
    /**
     * Parent of every review-check coroutine; cancelled in `onDestroy` so pending checks stop with
     * the dialog.
     */
    private val job = Job()
    private val repository = TrendsAdminRepository()

    companion object {
        fun show(intentParam: IntentTopicAdminPanel, fragmentManager: FragmentManager) {
            val dialog = TopicAdminPanelDialog()
            dialog.arguments = Bundle().apply {
                // `onViewCreated` reads the parameters back under this same key.
                putParcelable("key_topic_admin_panel_bundle", intentParam)
            }
            dialog.show(fragmentManager, "TopicAdminPanelDialog")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun trackPanelShow(intentParam: IntentTopicAdminPanel) {
        sendEvent(
            TopicAdminPanelShowEvent(
                intentParam.buzzTopic.id,
                TopicClickTracker.resolveTypeName(intentParam.buzzTopic.topicType, intentParam.buzzTopic.innerForumType),
                intentParam.clickBy
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 2 is the `DialogFragment` no-frame style, so the custom style supplies the panel's
        // look.
        setStyle(2, R.style.topic_admin_panel_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trendstopic_dialog_topic_admin_panel, container)
    }

    /**
     * Adds the topic's id and type to the link as `forum_id` and `topic_type`; for example, id 42
     * and type 3 add `forum_id` 42 and `topic_type` 3.
     */
    private fun buildLink(link: String, buzzTopic: BuzzTopic): String {
        return CoreUtils.urlHelper.newBuilder(link)
            .appendParam("forum_id", buzzTopic.id)
            .appendParam("topic_type", buzzTopic.topicType)
            .build()
    }

    private fun launchReviewCheck(intentParam: IntentTopicAdminPanel, link: String) {
        // Runs on the UI dispatcher so the toast, the context lookup and the dismiss can touch
        // views after the request returns.
        CoroutineScope(job).launch(ThreadPools.uiDispatcher()) {
            val reviewStatus = repository.checkReviewStatus(CheckReviewStatusParam(intentParam.buzzTopic.id))
            // The dialog may have been destroyed while the request was running
            if (!job.isActive) {
                return@launch
            }
            // A topic without tab infos ends the check silently: no page opens, no toast shows,
            // and the dialog stays open.
            val tabInfo = intentParam.buzzTopic.tabInfos?.firstOrNull() ?: return@launch
            // Non-null data means pinning is allowed. This path opens the raw link, not one from
            // `buildLink`.
            if (reviewStatus.data != null) {
                openUrlWithCallback(link) {
                    val topicAdmin = IntentTopicAdmin(
                        intentParam.buzzTopic.id,
                        intentParam.buzzTopic.name,
                        intentParam.buzzTopic.topicType,
                        intentParam.buzzTopic.innerForumType,
                        tabInfo
                    )
                    // Same key `TopicAdminPinFragment.newInstance` uses, so the opened page can
                    // read the topic and review status.
                    putParcelable("key_topic_admin_pin_bundle", IntentTopicAdminPin(topicAdmin, reviewStatus))
                    withEventParamHelper(this, EventParamHelper(eventParamHelper, TopicAdminPanelDialog::class.java.name))
                }
                // Dismisses only when the page was opened; the toast branch leaves the dialog
                // showing.
                dismissAllowingStateLoss()
            } else {
                ToastUtils.showWithDrawable(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.topic_admin_toast_icon),
                    R.string.topic_admin_pin_unavailable,
                    0
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the parameters the panel gets no listener or data and no show event is sent.
        val intentParam = arguments?.getParcelable<IntentTopicAdminPanel>("key_topic_admin_panel_bundle") ?: return
        panel_topic_admin.listener = object : TopicAdminPanelView2 {
            // The panel view asking for a refresh closes the dialog instead of reloading it.
            override fun refreshAdminView() {
                dismissAllowingStateLoss()
            }

            override fun bindAdminPanel(data: TopicAdminPanel) {
                // A null or blank URL makes the click do nothing and keeps the dialog open.
                val link = data.openUrl?.takeIf { it.isNotBlank() } ?: return
                // 0: open the link directly, 1: check the review status first, others: open with event params
                when (data.type) {
                    0 -> {
                        openUrlSimple(buildLink(link, intentParam.buzzTopic))
                        dismissAllowingStateLoss()
                    }
                    1 -> launchReviewCheck(intentParam, link)
                    else -> {
                        // The callback chains a new event param helper, tagged with this class
                        // name, from the dialog's own helper.
                        openUrlWithCallback(buildLink(link, intentParam.buzzTopic)) {
                            withEventParamHelper(this, EventParamHelper(eventParamHelper, TopicAdminPanelDialog::class.java.name))
                        }
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        // The listener is set above first, so clicks on the filled panel already reach
        // `bindAdminPanel`.
        panel_topic_admin.updatePanel(intentParam.panel)
        trackPanelShow(intentParam)
        // Clicks reaching the root view close the dialog; debouncing stops a quick second tap from
        // dismissing twice.
        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_CLICK_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    dismissAllowingStateLoss()
                }
            }
        })
    }
}
