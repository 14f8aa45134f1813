package com.bytedance.i18n.business.push.service.api.image.load

import com.ss.android.application.app.notify.model.PushMessage

/**
 * Says which images a push message needs, and takes them once they are fetched.
 */
interface NotifyImageCallback {
    fun getImageRequests(message: PushMessage): List<NotifyImageRequest>

    fun onImageLoaded(imgRes: NotifyImageResult)
}
