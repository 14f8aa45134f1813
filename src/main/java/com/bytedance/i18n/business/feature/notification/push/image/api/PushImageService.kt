package com.bytedance.i18n.business.feature.notification.push.image.api

import android.content.Context
import com.ss.android.application.app.notify.model.PushMessage

/**
 * Fetches the images that a task asks for, off the main thread, and hands them back to the task.
 */
interface PushImageService {
    fun fetchImages(context: Context, model: PushMessage, taskContext: TaskContext)
}
