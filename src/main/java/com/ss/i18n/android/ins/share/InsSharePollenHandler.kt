/*
 * Shares text and at most one media URI to the Instagram app through an ACTION_SEND intent, then
 * turns the returned activity result into a success or error callback. share builds the intent
 * with createIntent, pins it to the Instagram package and starts it for result. onActivityResult
 * later filters by request code, reports the outcome and finishes the hosting activity.
 */
package com.ss.i18n.android.ins.share

import android.app.Activity
import android.content.Intent
import com.ss.i18n.android.ins.model.InsSharePollenModel
import com.ss.i18n.share.handler.PollenShareHandler
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError
import com.ss.i18n.share.service.ShareContentType

class InsSharePollenHandler(shareModel: InsSharePollenModel, activity: Activity) :
    PollenShareHandler<InsSharePollenModel>(shareModel, activity) {

    override fun share() {
        val intent = createIntent()
        //判断应用是否可用
        if (intent == null || !canHandle(activity, intent)) {
            // Thrown when canHandle rejects the intent, so callers must expect share to throw
            // instead of starting anything.
            throw Exception(ShareError.UNSUPPORTED_HANDLE_INTENT.msg)
        }
        // canHandle sees the intent before the package is set; only the launched intent is limited
        // to Instagram.
        intent.setPackage(pkgName)
        activity.startActivityForResult(intent, requestCode)
    }

    private fun createIntent(): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // VIDEO maps to the video MIME type, IMAGE and GIF share the image type, and every other
        // content type falls back to any.
        val mineType = when (shareModel.contentType) {
            ShareContentType.VIDEO -> PollenShareHandler.MimeType.video()
            ShareContentType.IMAGE, ShareContentType.GIF -> PollenShareHandler.MimeType.image()
            else -> PollenShareHandler.MimeType.any()
        }
        intent.type = mineType
        intent.putExtra(Intent.EXTRA_TEXT, shareModel.text);
        // Only the first URI is attached and further URIs are dropped; a null or empty list sends
        // the text alone.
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
            // Both cancel and OK count as success; any other result code is reported as an
            // unsupported-intent error.
            Activity.RESULT_CANCELED, Activity.RESULT_OK -> {
                handleSuccess()
            }
            else -> {
                handleError(PollenException(ShareError.UNSUPPORTED_HANDLE_INTENT.msg))
            }
        }
        // Reached for every result whose request code matches, after the callback has run.
        activity.finish()
    }

    override fun isValidRequestCode(requestCode: Int): Boolean {
        return requestCode == InsSharePollenHandler.requestCode
    }

    private companion object {
        const val pkgName = "com.instagram.android"
        /**
         * Distinct from the story (234) and YouTube (333) codes, so each handler ignores results
         * meant for the others.
         */
        const val requestCode = 233
    }
}
