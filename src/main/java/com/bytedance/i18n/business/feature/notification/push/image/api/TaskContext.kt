package com.bytedance.i18n.business.feature.notification.push.image.api

import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageRequest
import com.ss.android.application.app.notify.model.PushMessage

/**
 * One image fetch: the images it needs, and where the fetched ones go.
 */
interface TaskContext {
    fun collectImages(model: PushMessage): List<NotifyImageRequest>

    fun onImagesFetched(pool: ImageResultPool)
}
