/*
 * Opens a clicked push message: it sends the click event, parses the JSON string into a
 * PushMessage, then starts its open intent from an Activity context or otherwise opens the message
 * URL through the router.
 */
package com.ss.android.application.app.notify.utils

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.business.feature.notification.push.PushClickEvent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.ss.android.application.app.notify.handle.utils.NotifyIntentUtils
import com.ss.android.application.app.notify.model.PushMessage

/**
 * 推送点击打开
 */
object PushMessageOpener {
    fun openPushMessage(context: Context, message: String) {
        ClassRegistry.require(PushClickEvent::class.java, 469, 2).sendPushClickedEvent()

        val messageModel = PushMessage()
        messageModel.parseFromJsonString(message)

        val intent = NotifyIntentUtils.buildOpenIntent(context, messageModel)
        // The click event has already been sent at the top of this method before this extra is set
        // to false.
        intent.putExtra("intent_key_send_push_click_event", false)

        (context as? Activity)?.run {
            startActivity(intent)
            // Returning here skips the URL fallback, so only non-Activity contexts reach
            // openUrlSimple.
            return
        }

        messageModel.openUrl.openUrlSimple()
    }
}
