/*
 * Routes every incoming intent to the router via openUrlWithBundle, first enriching the extras
 * bundle when the intent is marked as coming from a notification. In that case it records the
 * group id, may report a click event plus a background client-feature event, and builds a
 * detail_source JSON. That JSON holds the source type, aggr type, group id, item id and merged
 * log_extra fields, and is put into the bundle with other notification extras. Any exception in
 * that branch is swallowed, so the URL is still opened with whatever the bundle holds by then.
 */
package com.ss.android.application.app.notify.handle

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.bytedance.i18n.business.push.notify.api.NotifyEventService
import com.bytedance.i18n.business.framework.push.service.IntentHandler
import com.bytedance.i18n.business.framework.push.service.config.AndroidGoPreInstallConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.notification.feature.NotificationFeatureCollector
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.utils.json.JsonUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(value = IntentHandler::class)
class NotifyIntentHandler : IntentHandler {
    override fun handleIntent(context: Context, intent: Intent): Boolean {
        // Defaults to false, so intents without this extra skip all enrichment and go straight to
        // the router.
        val fromNotification = intent.getBooleanExtra("from_notification", false)
        val uri = intent.data
        // Only this bundle reaches the opened page, so every put below must target it rather than
        // the intent.
        val bundle = intent.extras
        if (fromNotification) {
            try {
                val groupId = intent.getLongExtra("message_group_id", 0)
                // The !! throws when nothing is registered, and the outer catch then skips every
                // step after this one.
                ClassRegistry.get(AndroidGoPreInstallConfig::class.java, 479, 2)!!.recordGroupId(groupId)
                val msgFrom = intent.getIntExtra("msg_from", -1)
                val pushExtra = intent.getStringExtra("message_push_extra")
                // item_id and aggr_type come from the URI query, not from extras; missing params
                // give 0.
                val itemId = CoreUtils.UrlBuilder.getLongParam(uri, "item_id", 0)

                val aggrType = CoreUtils.UrlBuilder.getInt(uri, "aggr_type", 0)
                val imprId = intent.getLongExtra("message_impr_id", -1)
                val logExtra = CoreUtils.UrlBuilder.getStringParam(uri, "log_extra", "")
                val hasImage = intent.getBooleanExtra("has_image", false)
                val hasImageUrl = intent.getBooleanExtra("has_image_url", false)
                val mediaId = intent.getStringExtra("media_id")
                val ruleId = intent.getLongExtra("message_rule_id", -1)
                // Defaults to true, so callers must pass false explicitly to suppress click
                // reporting.
                val sendClickEvent = intent.getBooleanExtra("intent_key_send_push_click_event", true)
                if (sendClickEvent) {
                    ClassRegistry.get(NotifyEventService::class.java, 484, 2)!!.reportNotificationClick(context, intent)
                    // Report the client feature of the clicked push in the background
                    CoroutineScope(ThreadPools.background()).launch {
                        // collect may return null, in which case nothing is reported for this
                        // click.
                        val event = NotificationFeatureCollector.collect()
                        if (event != null) {
                            event.addProperty("rule_id", ruleId.toString())
                            NotificationFeatureCollector.report("push_click_client_feature_event", event)
                        }
                    }
                }

                val detailSour = JSONObject()
                detailSour.put("Source", "Notification")
                // Values 1 and 4 both map to "Notify"; any other value, including the default -1,
                // leaves the type key out.
                when (msgFrom) {
                    1 -> detailSour.put("Source Notification Type", "Notify")
                    2 -> detailSour.put("Source Notification Type", "Alert")
                    3 -> detailSour.put("Source Notification Type", "Window")
                    4 -> detailSour.put("Source Notification Type", "Notify")
                }

                detailSour.put("Source Aggr Type", aggrType)
                detailSour.put("Source Group ID", groupId.toString())
                detailSour.put("Source Item ID", itemId.toString())

                // log_extra keys are merged into the source JSON; unparsable JSON is ignored so
                // the base fields still go out.
                if (!StringUtils.isEmpty(logExtra)) {
                    try {
                        JsonUtils.merge(detailSour, JSONObject(logExtra))
                    } catch (e: Exception) {
                    }
                }
                // Intents with no extras make bundle null, the !! throws and is caught, and the
                // router receives that null bundle.
                bundle!!.putString("detail_source", detailSour.toString())
                bundle.putString("message_push_extra", pushExtra)
                bundle.putBoolean("has_image", hasImage)
                bundle.putBoolean("has_image_url", hasImageUrl)
                bundle.putBoolean("from_notification", true)
                bundle.putInt("msg_from", msgFrom)
                bundle.putLong("message_impr_id", imprId)
                bundle.putBoolean("view_single_id", true)
                // media_id is only added when non-empty, so an absent value leaves any existing
                // bundle entry untouched.
                if (!TextUtils.isEmpty(mediaId)) {
                    bundle.putString("media_id", mediaId)
                }
            } catch (e: Exception) {
            }
        }
        return openUrlWithBundle(uri.toString(), context, bundle)
    }
}
