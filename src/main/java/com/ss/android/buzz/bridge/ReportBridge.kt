/*
 * Turns a web report result into EventBus posts. An "article" report posts an ArticleEvent and a
 * BrowserEvent, and a "comment" report posts a CommentEvent. Every call replies "success",
 * whatever its type.
 */
package com.ss.android.buzz.bridge

import com.bytedance.i18n.browser.event.BrowserEvent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.init_bridge.InitBridgeCallback
import com.ss.android.buzz.comment.event.CommentEvent
import com.ss.android.buzz.eventbus.ArticleEvent
import org.greenrobot.eventbus.EventBus

@ServiceBinding(InitBridgeCallback::class)
class ReportBridge : InitBridgeCallback {
    @com.bytedance.sdk.bridge.a.c(
        a = "action.report",
        c = "ASYNC"
    )
    fun report(@com.bytedance.sdk.bridge.a.b bridgeContext: com.bytedance.sdk.bridge.model.d, 
               @com.bytedance.sdk.bridge.a.d(a = "type") type: String,
               @com.bytedance.sdk.bridge.a.d(a = "id") id: String,
               @com.bytedance.sdk.bridge.a.d(a = "result") result: Int,
               @com.bytedance.sdk.bridge.a.d(a = "commentIds") commentIds: String?) {

        // A non-numeric id becomes 0, but BrowserEvent still gets the raw string: id "abc" posts
        // ArticleEvent with 0 and BrowserEvent with "abc".
        val longId = id.toLongOrNull() ?: 0L
        // Any type other than "article" or "comment" posts nothing and still gets the success
        // reply.
        when (type) {
            "article" -> {
                EventBus.getDefault().post(ArticleEvent(0L, longId, false))
                EventBus.getDefault().post(BrowserEvent(id))
            }
            "comment" -> {
                // Only result 1 maps to true; 0, 2 or any other value gives false.
                EventBus.getDefault().post(CommentEvent(if (result == 1) true else false, longId, commentIds))
            }
        }
        bridgeContext.callback(com.bytedance.sdk.bridge.model.BridgeResult.a.a(null, "success"))
    }
}
