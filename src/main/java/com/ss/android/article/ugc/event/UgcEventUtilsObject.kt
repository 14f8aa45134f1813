/*
 * Gives Java callers static forms, through @JvmStatic, of the event helpers: sending with a
 * context, marking elapsed time and adding id lists to a JSON object.
 */
package com.ss.android.article.ugc.event

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * The event helpers of UgcEventUtils.kt, for the callers that name them through this object.
 */
object UgcEventUtils {
    /**
     * Sends with the given context, as EventReporter.send does.
     */
    @JvmStatic
    fun sendEvent(event: AsyncEvent, context: Context) = event.send(context)

    @JvmStatic
    fun markElapsedTime(helper: EventParamHelper, param: String) = helper.markElapsedTime(param)

    /**
     * Marks the same elapsed time as markElapsedTime; no separate start time is kept.
     */
    @JvmStatic
    fun recordStartTime(helper: EventParamHelper, param: String) = helper.markElapsedTime(param)

    /**
     * The full package name is needed, since an unqualified call would resolve to this member and
     * recurse.
     */
    @JvmStatic
    fun putImprIdList(jsonObject: JSONObject) = com.ss.android.article.ugc.event.putImprIdList(jsonObject)

    @JvmStatic
    fun putGroupIdList(jsonObject: JSONObject) = com.ss.android.article.ugc.event.putGroupIdList(jsonObject)
}
