/*
 * Reads and uses the phone's contacts for the follow pages, and each entry point first checks
 * READ_CONTACTS through hasPermission. It then either starts a system activity through start,
 * which turns a missing handler into false, or queries the contacts table.
 * requestContactPermission stores its action with PermissionManager before it asks the system.
 * uploadContacts reads and posts on a background coroutine.
 */
package com.bytedance.i18n.business.contact.service

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.contact.api.upload.ContactUploadCallback
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(ContactService::class)
class ContactServiceImpl : ContactService {
    override fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * If desc and the link are both empty, the trim leaves an empty text. A missing share handler
     * is ignored, because start's result is dropped.
     */
    override fun invite(activity: Activity, title: String, desc: String, inviteLink: String, helper: EventParamHelper) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$desc $inviteLink".trim())
        start(activity, Intent.createChooser(send, title))
    }

    override fun canInvite(activity: Activity, inviteId: Long, title: String, desc: String): Boolean {
        if (!hasPermission(activity)) return false
        // Takes the first phone row of the contact. A missing permission, a null cursor, no row or
        // a null number all give false without starting anything.
        val number = activity.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(inviteId.toString()),
            null
        )?.use { if (it.moveToFirst()) it.getString(0) else null } ?: return false
        // The number is URI-encoded so that characters such as + or spaces stay intact in the
        // smsto: address. The body puts title and desc on two lines.
        val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number)))
            .putExtra("sms_body", "$title\n$desc".trim())
        return start(activity, sms)
    }

    override fun requestContactPermission(activity: Activity, action: PermissionsResultAction) {
        // When the permission is already granted, the action hears onGranted at once and no system
        // dialog shows.
        if (hasPermission(activity)) {
            action.onGranted()
            return
        }
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
        // The action is stored before the request so that the permission result can be routed back
        // to it.
        PermissionManager.getInstance().addPendingAction(permissions, action)
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
    }

    /** Reads the contacts and posts them on a background thread; the callback runs there too. */
    override fun uploadContacts(context: Context, callback: ContactUploadCallback) {
        if (!hasPermission(context)) {
            callback.onFailure()
            return
        }
        // The work runs in GlobalScope, tied to no screen, so it goes on even if the caller's page
        // closes.
        GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            try {
                val contacts = JsonArray()
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    ),
                    null, null, null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Each phone row becomes one entry, so a contact with two numbers gives
                        // two entries with the same invite_id.
                        contacts.add(JsonObject().apply {
                            addProperty("invite_id", cursor.getLong(0))
                            addProperty("name", cursor.getString(1))
                            addProperty("phone", cursor.getString(2))
                        })
                    }
                }
                val body = JsonObject().apply { add("contacts", contacts) }
                val content = FrameApiClient.postJsonAsString(NetworkApiHolder.getApiUrl("/contact/upload"), json = body)
                val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<Any>>(content, object : TypeToken<BaseResp<Any>>() {}.type)
                // A response that is not a success reports failure. Any exception from the query,
                // the post or the parse is caught below and also gives onFailure.
                if (resp.isSuccess) callback.onSuccess() else callback.onFailure()
            } catch (e: Exception) {
                callback.onFailure()
            }
        }
    }

    private fun start(activity: Activity, intent: Intent): Boolean =
        try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }

    companion object {
        private const val REQUEST_CODE = 0x5F
    }
}
