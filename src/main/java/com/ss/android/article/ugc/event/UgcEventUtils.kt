/*
 * Helpers shared by the event classes. Two functions write the feed service's impression ids and
 * group ids into a JSONObject as comma-joined strings. One sends an event with an explicit
 * context, and one stores the current elapsed realtime in an EventParamHelper.
 */
package com.ss.android.article.ugc.event

import android.content.Context
import android.os.SystemClock
import com.bytedance.i18n.business.service.feed.impression.FeedImpressionService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

fun putImprIdList(jsonObject: JSONObject) {
    val ids: List<String> = ClassRegistry.require(FeedImpressionService::class.java, 144, 2).getImprIds()
    val size = ids.size
    val sb = StringBuilder()
    // The comma is skipped after the last id, so ["a","b","c"] becomes "a,b,c", and an empty list
    // writes an empty string.
    for ((index, item) in ids.withIndex()) {
        if (index == size - 1) {
            sb.append(item)
        } else {
            sb.append("$item,")
        }
    }
    jsonObject.put("impr_id_list", sb.toString())
}

fun putGroupIdList(jsonObject: JSONObject) {
    val ids: List<String> = ClassRegistry.require(FeedImpressionService::class.java, 144, 2).getGroupIds()
    val size = ids.size
    val sb = StringBuilder()
    for ((index, item) in ids.withIndex()) {
        if (index == size - 1) {
            sb.append(item)
        } else {
            sb.append("$item,")
        }
    }
    jsonObject.put("group_id_list", sb.toString())
}

fun AsyncEvent.send(context: Context) {
    AsyncEventDispatcher.dispatch(context, this)
}

fun EventParamHelper.markElapsedTime(param: String) {
    // elapsedRealtime counts milliseconds since boot, so two marks subtract into a duration that
    // wall-clock changes cannot skew.
    putParam(param, SystemClock.elapsedRealtime())
}
