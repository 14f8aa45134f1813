package com.ss.android.application.app.notify.style

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageResult
import com.ss.android.application.app.notify.model.PushMessage
import com.ss.android.application.app.notify.utils.NotifyUtils
import world.social.group.video.share.R

/**
 * Builds the app's own notification views for a push: title, text and picture, with the large
 * picture in the expanded view when the message has one.
 */
object NotifyImageStyleChecker {
    /** The picture sits on the right when the message asks for it and has a small image. */
    fun isRightImageStyle(model: PushMessage): Boolean =
        model.pushDisplayRightImageStyle == 1 && !model.smallImageUrl.isNullOrBlank()

    fun buildViews(context: Context, message: PushMessage, imgRes: NotifyImageResult): NotificationViews {
        val bitmap = imgRes.getBitmap(message)
        val content = buildView(context, message, R.layout.push_notification_normal)
        if (bitmap != null) {
            content.setImageViewBitmap(R.id.icon, bitmap)
        }
        val expanded = if (bitmap != null && NotifyStyleChecker(message, imgRes).isBigImageStyle()) {
            buildView(context, message, R.layout.push_notification_large).apply {
                setImageViewBitmap(R.id.large_image, bitmap)
            }
        } else {
            null
        }
        return object : NotificationViews {
            override fun getContentView(): RemoteViews = content

            override fun getBigContentView(): RemoteViews? = expanded
        }
    }

    private fun buildView(context: Context, message: PushMessage, layout: Int): RemoteViews =
        RemoteViews(context.packageName, layout).apply {
            setTextViewText(R.id.title, NotifyUtils.fromHtml(message.title ?: ""))
            setTextViewText(R.id.content, NotifyUtils.fromHtml(message.text ?: ""))
            setViewVisibility(R.id.content, if (message.text.isNullOrEmpty()) View.GONE else View.VISIBLE)
        }
}
