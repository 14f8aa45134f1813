/*
 * Sends a survey card event to the feed_survey_event endpoint on a background coroutine and
 * announces it on the internal event bus before and after. reportFeedSurveyEvent returns at once.
 * The coroutine posts InFeedSurveyRequestEvent, builds the URL with event_name and type query
 * params, and posts the params array as event_params JSON. It then posts InFeedSurveyResponseEvent
 * with the outcome.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.util

import com.bytedance.i18n.android.feed.immersive.section.survey.event.InFeedSurveyRequestEvent
import com.bytedance.i18n.android.feed.immersive.section.survey.event.InFeedSurveyResponseEvent
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.buzz.event.sendEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 用于上报调查问卷卡片消耗
 */
object SurveyEventReporter {
    fun reportFeedSurveyEvent(eventName: String, eventParam: JsonArray, type: Int) {
        // Each call creates its own scope, not tied to any lifecycle.
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            // Success means the request returned and its body parsed as a JSON object. Any
            // exception, such as a network error or a reply that is not a JSON object, is logged
            // and yields false.
            val successResult= try {
                postEventParam(eventParam)
                val urlBuilder = CoreUtils.urlUtils.newBuilder(NetworkApiHolder.apiUrl("/user/feed_survey_event"))
                    .addParam("event_name", eventName)
                    .addIntParam("type", type)
                val body = JsonObject().apply {
                    add("event_params", eventParam)
                }
                val result= FrameApiClient.postJsonAsString(urlBuilder.build(), json = body)
                JSONObject(result)
                true
            } catch (e: Exception) {
                CoreUtils.logger.logException(e)
                false
            }
            // Sits outside the try, so a response event follows both success and failure.
            postEventResult(eventParam, successResult)
        }

    }

    /**
     * Before the event is sent to the server, post an internal event.
     */
    private fun postEventParam(eventParam: JsonArray){
        sendEvent(InFeedSurveyRequestEvent(eventParam))
    }

    /**
     * After the event is sent to the server, post an internal event with the result.
     */
    private fun postEventResult(eventParam: JsonArray, isSuccess: Boolean){
        sendEvent(InFeedSurveyResponseEvent(eventParam, isSuccess))
    }
}
