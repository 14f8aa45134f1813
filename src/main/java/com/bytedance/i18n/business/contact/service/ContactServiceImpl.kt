package com.bytedance.i18n.business.contact.service

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(ContactService::class)
class ContactServiceImpl : ContactService {
    override fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED

    override fun invite(activity: Activity, title: String, desc: String, inviteLink: String, helper: EventParamHelper) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$desc $inviteLink".trim())
        start(activity, Intent.createChooser(send, title))
    }

    override fun canInvite(activity: Activity, inviteId: Long, title: String, desc: String): Boolean {
        if (!hasPermission(activity)) return false
        val number = activity.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(inviteId.toString()),
            null
        )?.use { if (it.moveToFirst()) it.getString(0) else null } ?: return false
        val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number)))
            .putExtra("sms_body", "$title\n$desc".trim())
        return start(activity, sms)
    }

    private fun start(activity: Activity, intent: Intent): Boolean =
        try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
}
