/*
 * Makes the reporters that send a screen's item actions to the server. Each reporter posts form
 * parameters with an empty JSON body on the IO pool. report and reportReasons drop any failure,
 * while sendAction parses the reply and hands the result to its listener on the main thread.
 */
package com.ss.android.application.report

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionEvent
import com.ss.android.detailaction.ActionListener
import com.ss.android.detailaction.DetailStats
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Makes the [FeedbackReporter] of a screen. */
interface ReporterProvider {
    fun create(context: Context): FeedbackReporter

    fun getReporter(context: Context): FeedbackReporter = create(context)

    fun createReporter(context: Context): FeedbackReporter = create(context)
}

@ServiceBinding(ReporterProvider::class)
class ReporterProviderImpl : ReporterProvider {
    /**
     * A new reporter on each call, holding no state, and the context is not kept; getReporter and
     * createReporter end here too.
     */
    override fun create(context: Context): FeedbackReporter = ActionReporter()

    /** Posts each action to /action/<action> with the ids of its item. */
    private class ActionReporter : FeedbackReporter {
        override fun report(actionType: Int, item: SpipeItem) {
            CoroutineScope(ThreadPools.io()).launch {
                try {
                    val params = hashMapOf("action_type" to actionType.toString(), "group_id" to item.mGroupId.toString(), "item_id" to item.mItemId.toString())
                    // The same path for every action type; the type travels only as a parameter,
                    // unlike reportReasons, whose path is named from it.
                    FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/action/report"), params, json = JsonObject())
                } catch (e: Exception) {
                }
            }
        }

        override fun reportReasons(actionType: Int, reasons: List<*>, item: SpipeItem) {
            CoroutineScope(ThreadPools.io()).launch {
                try {
                    // Reasons join by their toString with commas: reasons 2 and 7 give "2,7".
                    val params = hashMapOf("group_id" to item.mGroupId.toString(), "item_id" to item.mItemId.toString(), "reasons" to reasons.joinToString(","))
                    FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/action/${ActionEvent.getActionName(actionType)}"), params, json = JsonObject())
                } catch (e: Exception) {
                }
            }
        }

        override fun sendAction(action: String, id: Long, item: SpipeItem, listener: ActionListener) {
            CoroutineScope(ThreadPools.io()).launch {
                // False on any exception, whether the post fails or the reply does not parse.
                val success = try {
                    val params = hashMapOf("id" to id.toString(), "group_id" to item.mGroupId.toString(), "item_id" to item.mItemId.toString())
                    val respStr = FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/action/$action"), params, json = JsonObject())
                    GsonProvider.getDefaultGson().fromJson(respStr, BaseResp::class.java).isSuccess
                } catch (e: Exception) {
                    false
                }
                // Taken once after the request ends, so the stats and the event carry the same
                // time.
                val sentAt = System.currentTimeMillis()
                // Each send counts as one, with no duration.
                val stats = object : DetailStats {
                    override fun getTimestamp() = sentAt
                    override fun getDuration() = 0L
                    override fun getCount() = 1
                }
                withContext(ThreadPools.main()) {
                    // Back on the main thread for the listener; the event carries a JSON string
                    // naming the action, such as {"action":"digg"} for digg.
                    listener.onActionSent(success, ActionEvent(stats, 0, 0, "{\"action\":\"$action\"}", sentAt), 0, false, null)
                }
            }
        }
    }
}
