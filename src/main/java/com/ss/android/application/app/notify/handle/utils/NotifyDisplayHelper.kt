/*
 * Computes notification image sizes once when the object is first used and builds an ordered list
 * of image requests: large, then small, then avatar. Duplicates of the large URL are dropped, and
 * a reuse setting can drop the small image. It also derives a style name from a chain of style
 * checkers, appending a suffix when a large image should be tried. Bitmap resizing is timed and
 * reported as a PushTimingEvent.
 */
package com.ss.android.application.app.notify.handle.utils

import android.graphics.Bitmap
import com.bytedance.i18n.business.framework.push.service.model.image.NotifyImageInfo
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageRequest
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.bytedance.i18n.sdk.fresco.bitmap.BitmapResizer
import com.bytedance.news.common.settings.SettingsRegistrar
import com.ss.android.application.app.notify.event.PushTimingEvent
import com.ss.android.application.app.notify.handle.MessageShowHandler
import com.ss.android.application.app.notify.model.PushMessage
import com.ss.android.application.app.notify.style.NotifyImageStyleChecker
import com.ss.android.application.app.notify.style.NotifyStyleChecker
import com.ss.android.application.app.settings.IPushLaunchSettings
import com.ss.android.application.app.settings.model.CustomPushUIStyle
import com.ss.android.buzz.event.sendEvent
import com.ss.android.uilib.utils.ViewUtils

object NotifyDisplayHelper {

    @JvmField
    val avatarSize: Int = 64.dp().toInt()
    @JvmField
    val largeImageWidth: Int = ViewUtils.getScreenWidth(AppContextHolder.get().context)
    @JvmField
    val largeImageHeight: Int = obtainSettings(IPushLaunchSettings::class).pushNormalSetting.getFrescoResizeHeight().dp().toInt()

    @JvmField
    val smallImageWidth: Int = 100.dp().toInt()
    @JvmField
    val smallImageHeight: Int = 68.dp().toInt()

    fun getAvatarSize(): Int {
        return avatarSize
    }

    fun isLongText(model: PushMessage): Boolean {
        val normalSettings = SettingsRegistrar.getSettings(IPushLaunchSettings::class.java).pushNormalSetting.getCustomPushUIStyle()
        // Counts as long at or above the limit, e.g. limit 50 and a 50-character text gives true.
        return model.text.length >= normalSettings.getTextLimit()
    }

    fun buildImageList(model: PushMessage): List<NotifyImageRequest> {
        val images = mutableListOf<NotifyImageInfo>()
        // Null or blank large URLs are skipped, which leaves images empty for the reuse check
        // below.
        model.largeImageUrl?.takeIf { it.isNotBlank() }?.let {
            images.add(NotifyImageInfo(it, largeImageWidth, largeImageHeight))
        }
        // Skip the small image when only the large one should be shown and it is present
        if (!(SettingsRegistrar.getSettings(IPushLaunchSettings::class.java).pushNormalSetting.getEnableReuseLargeImageUrl()
                        && images.isNotEmpty())
        ) {
            // A small URL equal to the large one is dropped so the same image is not requested
            // twice.
            model.smallImageUrl?.takeIf { it.isNotBlank() && it != model.largeImageUrl }?.let {
                images.add(NotifyImageInfo(it, smallImageWidth, smallImageHeight))
            }
        }
        // Avatar is only compared with the large URL, so an avatar equal to the small URL is still
        // added.
        model.mAvatarUrl?.takeIf { it.isNotBlank() && it != model.largeImageUrl }?.let {
            images.add(NotifyImageInfo(it, avatarSize, avatarSize))
        }
        return images
    }


    fun getStyleName(model: PushMessage): String {
        val normalSettings = SettingsRegistrar.getSettings(IPushLaunchSettings::class.java).pushNormalSetting.getCustomPushUIStyle()
        // The first matching checker wins, so reordering these branches changes which style a
        // message reports.
        return if (MessageShowHandler.shouldUseNativeStyle(AppContextHolder.get().context, model)) {
            "SystemStyle".addLargeImageSuffix(model)
        } else if (NotifyStyleChecker.isPushStyleNewV1(model)) {
            "PushStyleNewV1".addLargeImageSuffix(model)
        } else if (NotifyStyleChecker.isSmallAvatarStyle(model)) {
            "SmallAvatarStyle".addLargeImageSuffix(model)
        } else if (NotifyStyleChecker.isRightAvatarStyle(model)) {
            "RightAvatarStyle".addLargeImageSuffix(model)
        } else if (NotifyImageStyleChecker.isRightImageStyle(model)) {
            // The 4_line variant needs both the custom style enabled and long text, per
            // isLargeImageEnabled.
            if (isLargeImageEnabled(normalSettings, model)) "RightImageStyle_4_line".addLargeImageSuffix(model)
            else "RightImageStyle".addLargeImageSuffix(model)
        } else if (NotifyStyleChecker.isLeftImageStyle(model)) {
            if (isLargeImageEnabled(normalSettings, model)) "LeftImageStyle_4_line".addLargeImageSuffix(model)
            else "LeftImageStyle".addLargeImageSuffix(model)
        } else {
            "DefaultStyle".addLargeImageSuffix(model)
        }
    }

    /**
     * E.g. "LeftImageStyle" with showLargeImage true becomes "LeftImageStyle_try_show_large".
     */
    private fun String.addLargeImageSuffix(model: PushMessage) = if (model.showLargeImage) this + "_try_show_large" else this

    fun isLargeImageEnabled(settings: CustomPushUIStyle, model: PushMessage) = settings.isEnabled() && isLongText(model)

    // Runs the block and reports how long it took
    @Suppress("ParamNumTooLong")
    private fun <T> measureAndReport(scene: String, statusCode: String = "", block: () -> T): T {
        val begin = System.currentTimeMillis()
        // If block throws, the exception propagates and no timing event is sent.
        val result = block()
        PushTimingEvent(scene, System.currentTimeMillis() - begin, statusCode).sendEvent()
        return result
    }

    fun resizeBitmap(originBitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // An exact-size bitmap is returned as the same instance without resizing or a timing
        // event.
        if (originBitmap.width == targetWidth && originBitmap.height == targetHeight) return originBitmap
        return measureAndReport("resizeBitmap") {
            BitmapResizer.resize(originBitmap, targetWidth, targetHeight)
        }
    }
}
