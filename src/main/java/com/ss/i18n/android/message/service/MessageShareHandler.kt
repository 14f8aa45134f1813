/*
 * Sends a MessagePollenModel's title as the SMS body by launching an ACTION_SENDTO smsto intent
 * for a result. isRequestCode lets the caller match the returned result to this handler.
 */
package com.ss.i18n.android.message.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ss.i18n.android.message.model.MessagePollenModel
import com.ss.i18n.share.handler.ShareHandler
import com.ss.i18n.share.event.PollenException
import com.ss.i18n.share.event.ShareError

/**
 * @Description: 第三方短信分享实现
 */
class MessageShareHandler(
    shareModel: MessagePollenModel,
    activity: Activity
) : ShareHandler<MessagePollenModel>(shareModel, activity) {

    /**
     * The same value is passed to startActivityForResult and checked in isRequestCode.
     */
    private val requestCode = 666
    private val smsContentUri = "content://sms"

    override fun isRequestCode(requestCode: Int): Boolean {
        return this.requestCode == requestCode
    }

    override fun execute() {
        val uri: Uri = Uri.parse("smsto:")
        val shareIntent = Intent(Intent.ACTION_SENDTO, uri)
        shareIntent.putExtra("sms_body", shareModel.title)
        if (shareModel.contactPhone.isNotEmpty()) {
            // With a phone number the data becomes, for example, smsto:12345; an empty number
            // keeps bare smsto: so the user picks the recipient.
            shareIntent.data = Uri.parse("smsto:${shareModel.contactPhone}")
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no activity can take the intent, a PollenException with UNSUPPORTED_HANDLE_INTENT's
        // message is thrown before anything launches.
        if (!activity.canHandleIntent(shareIntent)) {
            throw PollenException(ShareError.UNSUPPORTED_HANDLE_INTENT.msg)
        }
        activity.startActivityForResult(shareIntent, requestCode)
    }

}
