/*
 * Reports a failed or cancelled media pick. reportPickFailure builds a ContentChooseResultEvent
 * through createPickEvent, adds click_by and trace_id params, then sends it with the activity's
 * application, which is null when no activity is given. createPickEvent writes a diagnostics log
 * line in either case.
 */
package com.ss.android.article.ugc.mediapick

import android.app.Activity
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.ContentChooseResultEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

object MediaPickReporter {

    private fun createPickEvent(
        type: UgcType, mediaId: String, traceId: String, errorCode: String
    ): AsyncEvent {
        // The comparison ignores case, so USER_CANCEL or user_cancel yields result cancel, while
        // any other code, including an empty one, yields fail. Both branches report media_count 0.
        return if (errorCode.equals("user_cancel", true)) {
            UgcDependencies.instance().diagnostics.log(
                "ugc", "media pick fail , errorCode = [$errorCode] , [${type.publishType}]"
            )
            ContentChooseResultEvent(
                result = "cancel",
                errorCode = errorCode,
                clickBy = mediaId,
                publishType = type.publishType,
                media_count = 0,
                traceId = traceId
            )
        } else {
            UgcDependencies.instance().diagnostics.log(
                "ugc", "media pick fail , errorCode = [$errorCode] , [${type.publishType}]"
            )
            //  埋点 内容输入失败
            ContentChooseResultEvent(
                result = "fail",
                errorCode = errorCode,
                clickBy = mediaId,
                publishType = type.publishType,
                media_count = 0,
                traceId = traceId
            )
        }
    }

    fun reportPickFailure(
        activity: Activity?,
        ugcType: UgcType,
        mediaId: String?,
        traceId: String,
        errorCode: String
    ) {
        createPickEvent(
                ugcType, mediaId ?: "unknown_local_media", traceId, errorCode
        ).apply {
            addParams(mapOf("click_by" to mediaId))
            addParams(mapOf("trace_id" to traceId))
        }.let {
            sendEvent(it, activity?.application)
        }
    }

}
