package com.bytedance.i18n.business.push.service.api.image.load

import android.content.Context
import com.ss.android.application.app.notify.model.PushMessage

/**
 * Fetches the images of a push message before its notification is shown.
 */
interface NotifyImageLoader {
    fun load(context: Context, message: PushMessage, callback: NotifyImageCallback)
}
