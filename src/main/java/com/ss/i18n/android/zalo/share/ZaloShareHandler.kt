/*
 * Shares a ZaloSharePollenModel by sending an ACTION_SEND intent, pinned to the Zalo package, and
 * then reports the outcome. share builds the intent and throws if no activity can handle it. The
 * result comes back through onActivityResult and is matched by REQUEST_CODE.
 */
package com.ss.i18n.android.zalo.share

import android.app.Activity
import android.content.Intent
import com.ss.i18n.android.zalo.model.ZaloSharePollenModel
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError
import com.ss.i18n.share.handler.BaseShareHandler
import com.ss.i18n.share.service.ShareContentType

class ZaloShareHandler(
    shareModel: ZaloSharePollenModel,
    activity: Activity
) : BaseShareHandler<ZaloSharePollenModel>(shareModel, activity) {

    companion object {
        private const val REQUEST_CODE = 556
        private const val pkgZalo = "com.zing.zalo"
    }

    override fun share() {
        val intent = buildIntent()
        if (intent == null || !canHandleIntent(activity, intent)) {
            throw Exception(ShareError.UNSUPPORTED_HANDLE_INTENT.msg)
        }
        // The package is set only after canHandleIntent, so that check sees the intent without the
        // package restriction.
        intent.setPackage(pkgZalo)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    private fun buildIntent(): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        // VIDEO maps to the video MIME type, IMAGE and GIF map to the image type, and any other
        // content type gets the default.
        val type = when (shareModel.contentType()) {
            ShareContentType.VIDEO -> BaseShareHandler.MimeTypes.videoMimeType()
            ShareContentType.IMAGE, ShareContentType.GIF -> BaseShareHandler.MimeTypes.imageMimeType()
            else -> BaseShareHandler.MimeTypes.defaultMimeType()
        }
        intent.setType(type)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_TEXT, shareModel.title)
        // Only the first URI is attached, so any further entries in uris are not sent.
        if (!shareModel.uris.isNullOrEmpty())
            intent.putExtra(Intent.EXTRA_STREAM, shareModel.uris[0])
        return intent
    }

    override fun onActivityResult(activity: Activity, resultCode: Int, intent: Intent?, requestCode: Int) {
        // Request codes that belong to other handlers are ignored without finishing the activity.
        if (!handlesRequestCode(requestCode)) return
        // Any result other than OK or CANCELED is treated as a failed share.
        if ((resultCode != Activity.RESULT_OK) && (resultCode != Activity.RESULT_CANCELED)) {
            onShareFailed(PollenException(ShareError.UNSUPPORTED_HANDLE_INTENT.msg))
        } else {
            onShareSuccess()
        }
        // The hosting activity is finished after both success and failure.
        activity.finish()
    }

    override fun handlesRequestCode(requestCode: Int): Boolean = requestCode == REQUEST_CODE
}
