/*
 * Reports share-SDK lifecycle events for analytics. onShareStart stamps a shared start time. Later
 * callbacks add the time elapsed since that stamp under a per-stage key (enter_share_sdk_duration,
 * prepare_landing_duration or share_duration) before posting. Every post goes through
 * postShareEvents, which fills position from share_position when it is missing, adds refactor
 * flags, and dispatches both a ShareReportEvent and an SdkReportEvent with the same name and map.
 * BypassShareContext is skipped at start and at every outcome, but not on entering the SDK or at
 * prepare-landing.
 */
package com.ss.android.application.article.share.refactor.event2

import android.app.Activity
import com.bytedance.i18n.browser.action.ShareResultAction
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.application.article.share.event.ShareEventBuilder
import com.ss.android.application.article.share.tracking.ShareReportEvent
import com.ss.android.application.article.share.refactor.event.ShareEventDispatcher
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.section.action.ShareAction
import com.ss.android.buzz.section.action.ShareSectionAction
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareChannelData
import com.ss.i18n.share.service.PollenShareObserver
import com.ss.i18n.share.service.PollenShareService
import org.json.JSONObject

@ServiceBinding(value = PollenShareObserver::class)
class ShareSdkReporter : PollenShareObserver {
    companion object {
        /**
         * Companion field, so all instances share it. Only onShareStart writes it, and only for
         * contexts that are not bypassed.
         */
        var lastShareStartMillis: Long = 0
    }

    override fun onShareStart(eventMap: Map<String, Any?>, shareContext: PollenShareService) {
        if (shareContext is BypassShareContext) {
            return
        }
        // Stamped before posting, so every later duration measures from this point.
        lastShareStartMillis = System.currentTimeMillis()
        postShareEvents("rt_share_to_platform", eventMap, shareContext)
    }

    override fun onEnterShareSdk(eventMap: Map<String, Any?>, shareContext: PollenShareService, model: IPollenModel?) {
        reportEnterShareSdk("on_enter_share_sdk", eventMap, shareContext)
    }

    override fun onShareSdkResult(eventMap: Map<String, Any?>, shareContext: PollenShareService, model: IPollenModel?) {
        if (shareContext is BypassShareContext) {
            return
        }
        // Success, failure and cancellation all post the same event name, with share_duration
        // measured from the last start.
        reportShareDuration("rt_share_to_platform_result", eventMap, shareContext)

        // Only a success notifies the global action dispatcher: first a share result with result 1
        // and the model's platform, then a section share action.
        GlobalActions.dispatch(ShareResultAction("ug.shareResult", JSONObject().apply {
            put("result", 1)
            put("platform", model?.sharePlatform())
        }))
        GlobalActions.dispatch(ShareSectionAction(ShareAction()))
    }

    override fun onShareSdkFailed(eventMap: Map<String, Any?>, exception: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
        if (shareContext is BypassShareContext) {
            return
        }
        reportShareDuration("rt_share_to_platform_result", eventMap, shareContext)
    }

    override fun onShareCancelled(eventMap: Map<String, Any?>, cancelReason: Throwable, shareContext: PollenShareService, model: IPollenModel?) {
        if (shareContext is BypassShareContext) {
            return
        }
        reportShareDuration("rt_share_to_platform_result", eventMap, shareContext)
    }

    override fun onPrepareLanding(eventMap: Map<String, Any?>, shareContext: PollenShareService, pollenModel: IPollenModel, shareProxyActivity: Activity) {
        reportPrepareLanding("prepare_landing_share", eventMap, shareContext)
    }

    override fun onShareChannelSelected(eventMap: Map<String, Any?>, shareContext: PollenShareService, channelData: ShareChannelData?, model: IPollenModel?) {
        super.onShareChannelSelected(eventMap, shareContext, channelData, model)
    }

    /**
     * The duration is written only when the map is mutable; a read-only map is posted without it.
     * Example: a start at 10,000 ms and entry at 10,450 ms record 450.
     */
    private fun reportEnterShareSdk(event: String, extraParams: Map<String, Any?>, shareContext: Any) {
        if (extraParams is MutableMap<String, Any?>) {
            extraParams["enter_share_sdk_duration"] = System.currentTimeMillis() - lastShareStartMillis
        }
        postShareEvents(event, extraParams, shareContext)
    }

    private fun reportPrepareLanding(event: String, extraParams: Map<String, Any?>, shareContext: Any) {
        if (extraParams is MutableMap<String, Any?>) {
            extraParams["prepare_landing_duration"] = System.currentTimeMillis() - lastShareStartMillis
        }
        postShareEvents(event, extraParams, shareContext)

    }

    /**
     * Like the other duration reporters, this mutates the caller's map in place, so the added key
     * stays visible to other observers of the same map.
     */
    private fun reportShareDuration(event: String, extraParams: Map<String, Any?>, shareContext: Any) {
        if (extraParams is MutableMap<String, Any?>) {
            extraParams["share_duration"] = System.currentTimeMillis() - lastShareStartMillis
        }
        postShareEvents(event, extraParams, shareContext)
    }

    private fun postShareEvents(event: String, extraParams: Map<String, Any?>, shareContext: Any) {
        if (extraParams is MutableMap<String, Any?>) {
            // Example: position "" and share_position "detail" yield position "detail". A
            // non-blank position is kept as it is.
            val position = extraParams["position"]?.toString()
            val sharePosition = extraParams["share_position"]?.toString()
            if (position.isNullOrBlank() && !sharePosition.isNullOrBlank()) {
                extraParams["position"] = sharePosition
            }

            extraParams["is_refactor_share"] = 1
            // Set to 1 when the share test config is enabled, otherwise 0.
            extraParams["use_refactor_share"] = if (obtainSettings<IShareSetting>().shareTestConfig.isEnabled) 1 else 0
        }
        // Both events receive the same map instance, including any keys added above.
        ShareEventDispatcher.dispatchEvent(ShareReportEvent(event, extraParams))
        ShareEventDispatcher.dispatchEvent(ShareEventBuilder.SdkReportEvent(event, extraParams))
    }
}
