/*
 * Adapts the caller's NotifyImageCallback to the push image service's TaskContext. The service
 * asks the context which images a message needs, and later hands back a pool of fetched results.
 * Both calls go straight to the callback, so the callback alone decides what is fetched and where
 * the images end up.
 */
package com.bytedance.i18n.business.push.service.impl

import android.content.Context
import com.bytedance.i18n.business.feature.notification.push.image.api.ImageResultPool
import com.bytedance.i18n.business.feature.notification.push.image.api.PushImageService
import com.bytedance.i18n.business.feature.notification.push.image.api.TaskContext
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageCallback
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageLoader
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageRequest
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.app.notify.model.PushMessage

/**
 * Loads a notification's images through the push image service.
 */
@ServiceBinding(NotifyImageLoader::class)
class PushNotifyImageLoader : NotifyImageLoader {
    override fun load(context: Context, message: PushMessage, callback: NotifyImageCallback) {
        ClassRegistry.require(PushImageService::class.java).fetchImages(context, message, object : TaskContext {
            // The service passes in the message model, and the callback lists the requests for
            // that model.
            override fun collectImages(model: PushMessage): List<NotifyImageRequest> = callback.getImageRequests(model)

            // The pool is handed over as the NotifyImageResult that the callback takes.
            override fun onImagesFetched(pool: ImageResultPool) = callback.onImageLoaded(pool)
        })
    }
}
