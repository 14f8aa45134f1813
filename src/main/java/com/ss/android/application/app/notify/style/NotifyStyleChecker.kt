package com.ss.android.application.app.notify.style

import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageResult
import com.ss.android.application.app.notify.model.PushMessage

/**
 * Which look a push message asks for, from its style fields and the images that loaded for it.
 */
class NotifyStyleChecker(private val message: PushMessage, private val imgRes: NotifyImageResult) {
    /** The message has a large image, or asks to show one. */
    fun isBigImageStyle(): Boolean = !message.largeImageUrl.isNullOrBlank() || message.showLargeImage

    /** A video push gets the play badge over its picture, once the picture has loaded. */
    fun shouldShowBadge(): Boolean = message.isVideo && imgRes.getBitmap(message) != null

    companion object {
        @JvmStatic
        fun isPushStyleNewV1(model: PushMessage): Boolean = model.mPushDisplayStyleNew == 1

        @JvmStatic
        fun isSmallAvatarStyle(model: PushMessage): Boolean = model.mPushStyle == 1 && !model.mAvatarUrl.isNullOrBlank()

        @JvmStatic
        fun isRightAvatarStyle(model: PushMessage): Boolean = model.mPushStyle == 2 && !model.mAvatarUrl.isNullOrBlank()

        @JvmStatic
        fun isLeftImageStyle(model: PushMessage): Boolean =
            model.pushDisplayRightImageStyle == 0 && !model.smallImageUrl.isNullOrBlank()
    }
}
