/*
 * Sends one media URI to Instagram's add-to-story action and maps the activity result to a success
 * or error callback. share builds the intent, checks that something can handle it and starts it
 * for result. onActivityResult filters by request code, reports the outcome and finishes the
 * activity. Unlike the feed handler, it sends no text and fails early when there is no media.
 */
package com.ss.i18n.android.ins.share

import android.app.Activity
import android.content.Intent
import com.ss.i18n.android.ins.model.InsStorySharePollenModel
import com.ss.i18n.share.handler.PollenShareHandler
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError
import com.ss.i18n.share.service.ShareContentType

class InsStorySharePollenHandler(shareModel: InsStorySharePollenModel, activity: Activity) :
    PollenShareHandler<InsStorySharePollenModel>(shareModel, activity) {

    override fun share() {
        val intent = createIntent()
        //判断应用是否可用
        if (intent == null || !canHandle(activity, intent)) {
            throw Exception(ShareError.UNSUPPORTED_HANDLE_INTENT.msg)
        }
        // No package is set; the custom story action string is what routes the intent.
        activity.startActivityForResult(intent, requestCode)
    }

    private fun createIntent(): Intent {
        val intent = Intent("com.instagram.share.ADD_TO_STORY")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val mineType = when (shareModel.contentType) {
            ShareContentType.VIDEO -> PollenShareHandler.MimeType.video()
            ShareContentType.IMAGE, ShareContentType.GIF -> PollenShareHandler.MimeType.image()
            else -> PollenShareHandler.MimeType.any()
        }
        // Read into a local so the null-or-empty check smart-casts it, letting uris[0] below
        // compile without a null assertion.
        val uris = shareModel.uris
        if (uris.isNullOrEmpty()) {
            // Thrown from createIntent, so share propagates it before canHandle runs and an empty
            // list never reaches the launcher.
            throw Exception(ShareError.EMPTY_SHARE_CONTEXT.msg)
        }
        // The first URI becomes the intent data with the mapped MIME type; any further URIs are
        // ignored.
        intent.setDataAndType(uris[0], mineType)
        return intent
    }

    override fun onActivityResult(activity: Activity, resultCode: Int, data: Intent?, requestCode: Int) {
        if (!isValidRequestCode(requestCode)) {
            return
        }
        when (resultCode) {
            // Cancel is treated as success just as OK is; other codes become an unsupported-intent
            // error.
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
        return requestCode == InsStorySharePollenHandler.requestCode
    }

    private companion object {
        /**
         * Kept apart from the feed handler's 233, so each handler reacts only to its own results.
         */
        const val requestCode = 234
    }
}
