/*
 * Shares a video URI and a subject line to the YouTube app with an ACTION_SEND intent pinned to
 * its package, then maps the activity result to a callback. share builds the intent only when the
 * model's own platform is YOUTUBE, checks that it can be handled and starts it for result.
 * onActivityResult filters by request code, reports the outcome and finishes the activity.
 */
package com.ss.i18n.android.ins.share

import android.app.Activity
import android.content.Intent
import com.ss.i18n.android.ins.model.YouTubeSharePollenModel
import com.ss.i18n.share.handler.PollenShareHandler
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

class YouTubeSharePollenHandler(shareModel: YouTubeSharePollenModel, activity: Activity) :
    PollenShareHandler<YouTubeSharePollenModel>(shareModel, activity) {

    override fun share() {

        // A model whose platform is anything other than YOUTUBE yields null, which ends in the
        // unsupported-intent exception below.
        val intent = when (shareModel.platform) {
            PollenSharePlatform.YOUTUBE -> createIntent()
            else -> null
        }

        //判断应用是否可用
        if (intent == null || !canHandle(activity, intent)) {
            throw Exception(ShareError.UNSUPPORTED_HANDLE_INTENT.msg)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    private fun createIntent(): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        // The package is set before canHandle runs, so unlike the Instagram feed handler the check
        // only considers the YouTube app.
        intent.setPackage(pkgName)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Only VIDEO gets a MIME type; every other content type leaves the type null.
        val mineType = when (shareModel.contentType) {
            ShareContentType.VIDEO -> PollenShareHandler.MimeType.video()
            else -> null
        }
        intent.type = mineType
        // The text goes in EXTRA_SUBJECT here, where the Instagram feed handler uses EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_SUBJECT, shareModel.text);
        // Only the first URI is attached; a null or empty list adds no stream.
        shareModel.uris?.let {
            if (it.isNotEmpty()) {
                intent.putExtra(Intent.EXTRA_STREAM, it[0])
            }
        }
        return intent
    }

    override fun onActivityResult(activity: Activity, resultCode: Int, data: Intent?, requestCode: Int) {
        if (!isValidRequestCode(requestCode)) {
            return
        }
        when (resultCode) {
            // Cancel and OK both report success; any other code reports an unsupported-intent
            // error before the activity is finished.
            Activity.RESULT_CANCELED, Activity.RESULT_OK -> {
                handleSuccess()
            }
            else -> {
                handleError(PollenException(ShareError.UNSUPPORTED_HANDLE_INTENT.msg))
            }
        }
        activity.finish()
    }

    override fun isValidRequestCode(requestCode: Int): Boolean {
        return requestCode == YouTubeSharePollenHandler.requestCode
    }

    private companion object {
        const val pkgName = "com.google.android.youtube"
        /**
         * Differs from the Instagram codes 233 and 234, so isValidRequestCode rejects their
         * results.
         */
        const val requestCode = 333
    }
}
