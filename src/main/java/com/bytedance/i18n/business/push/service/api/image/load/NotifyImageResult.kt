package com.bytedance.i18n.business.push.service.api.image.load

import android.graphics.Bitmap
import com.ss.android.application.app.notify.model.PushMessage

/**
 * The images fetched for a push message.
 */
interface NotifyImageResult {
    /**
     * The picture of the notification: the large image if it loaded, else the small one, else null.
     */
    fun getBitmap(message: PushMessage): Bitmap?
}
