/*
 * Builds a send intent from a SystemPollenModel and starts it for a result under request code 667,
 * which isRequestCode matches. The action, MIME type and extras follow the model's content type
 * and media list. The intent then goes to the channel's app, or into a chooser when the model
 * names no channel.
 */
package com.ss.i18n.android.share.system.service

import android.app.Activity
import android.content.Intent
import com.ss.i18n.share.config.SystemPollenModel
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError
import com.ss.i18n.share.handler.ShareHandler
import com.ss.i18n.share.service.ShareContentType

/**
 * Shares through the system: straight to the channel's app when the model names one, else through
 * the system chooser with the model's title.
 */
class SystemShareHandler(
    shareModel: SystemPollenModel,
    activity: Activity
) : ShareHandler<SystemPollenModel>(shareModel, activity) {

    private val requestCode = 667

    override fun isRequestCode(requestCode: Int): Boolean {
        return this.requestCode == requestCode
    }

    override fun execute() {
        val media = shareModel.mediaList
        // Two or more URIs need ACTION_SEND_MULTIPLE with a list extra. One URI goes as a single
        // EXTRA_STREAM, and an empty list sends text alone.
        val intent = Intent(if (media.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND)
        intent.type = when (shareModel.contentType) {
            ShareContentType.TEXT -> "text/plain"
            ShareContentType.VIDEO -> MimeType.video()
            else -> MimeType.image()
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareModel.text)
        if (media.size > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, media)
        } else if (media.size == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, media[0])
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val channel = shareModel.channelPkgInfo
        val target = if (channel == null) {
            Intent.createChooser(intent, shareModel.chooserTitle)
        } else {
            intent.apply {
                // With an activity name the intent targets that exact component; without one only
                // the package is fixed.
                channel.activityName?.let { setClassName(channel.packageName, it) } ?: setPackage(channel.packageName)
            }
        }
        // Throws a PollenException instead of starting the intent when canHandle rejects the
        // target.
        if (!canHandle(activity, target)) {
            throw PollenException(ShareError.UNSUPPORTED_HANDLE_INTENT.msg)
        }
        activity.startActivityForResult(target, requestCode)
    }
}
