/*
 * Builds a send intent from the share model, limits it to the model's package or the default one,
 * and starts it for a result under one fixed request code. If no activity can take the intent,
 * share() throws instead. onActivityResult handles only that request code: it reports success or
 * failure and then closes the share activity. closeShare ends the share the same way, as a
 * success.
 */
package com.ss.i18n.android.whatsapp.handler

import android.app.Activity
import android.content.Intent
import com.ss.i18n.android.whatsapp.model.WhatsAppPollenModel
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError
import com.ss.i18n.share.handler.BaseShareHandler
import com.ss.i18n.share.service.ShareContentType

/**
 * Sends the model's title and media to WhatsApp (or the package the model names), to one contact
 * when the model has a phone number.
 */
open class WhatsAppShareHandler(
    shareModel: WhatsAppPollenModel,
    activity: Activity
) : BaseShareHandler<WhatsAppPollenModel>(shareModel, activity) {

    companion object {
        private const val REQUEST_CODE = 557
        private const val pkgWhatsApp = "com.whatsapp"
    }

    override fun share() {
        val intent = buildIntent()
        // The package is set before the check below, so canHandleIntent only looks at that one
        // package.
        intent.setPackage(shareModel.whatsAppPackage ?: pkgWhatsApp)
        if (!canHandleIntent(activity, intent)) {
            throw Exception(ShareError.UNSUPPORTED_HANDLE_INTENT.msg)
        }
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    private fun buildIntent(): Intent {
        val uris = shareModel.uris
        // Two or more URIs need the multiple-send action; one URI or none uses the single send,
        // and with none the intent carries only the title text.
        val intent = Intent(if (uris.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND)
        intent.type = when (shareModel.contentType()) {
            ShareContentType.VIDEO -> BaseShareHandler.MimeTypes.videoMimeType()
            ShareContentType.IMAGE, ShareContentType.GIF -> BaseShareHandler.MimeTypes.imageMimeType()
            else -> "text/plain"
        }
        // Without this grant the receiving app could not open the content URIs that are put as
        // streams below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_TEXT, shareModel.title)
        when {
            uris.size > 1 -> intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            uris.size == 1 -> intent.putExtra(Intent.EXTRA_STREAM, uris[0])
        }
        // The contact extra is added only when a phone number is present, as the number followed
        // by a fixed address suffix.
        shareModel.phoneNumber?.let { intent.putExtra("jid", "$it@s.whatsapp.net") }
        return intent
    }

    /** The share activity came back while WhatsApp was open; subclasses decide how it ends. */
    override fun onNewIntent(shareProxyActivity: Activity) {
    }

    /** Ends the share as done and closes the share activity. */
    fun closeShare() {
        onShareSuccess()
        activity.finish()
    }

    override fun onActivityResult(activity: Activity, resultCode: Int, intent: Intent?, requestCode: Int) {
        if (!handlesRequestCode(requestCode)) return
        // A cancelled share still counts as success; any other code besides OK, such as a custom
        // result, counts as failure.
        if ((resultCode != Activity.RESULT_OK) && (resultCode != Activity.RESULT_CANCELED)) {
            onShareFailed(PollenException(ShareError.UNSUPPORTED_HANDLE_INTENT.msg))
        } else {
            onShareSuccess()
        }
        activity.finish()
    }

    override fun handlesRequestCode(requestCode: Int): Boolean = requestCode == REQUEST_CODE
}
