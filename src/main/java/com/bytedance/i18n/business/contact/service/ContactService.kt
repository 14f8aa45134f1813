package com.bytedance.i18n.business.contact.service

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.business.contact.api.upload.ContactUploadCallback
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The phone's contacts as the follow pages use them: whether they may be read, and inviting a
 * contact to the app.
 */
interface ContactService {
    /** Whether the app may read the phone's contacts. */
    fun hasPermission(context: Context): Boolean

    fun hasContactPermission(context: Context): Boolean = hasPermission(context)

    fun isPermitted(context: Context): Boolean = hasPermission(context)

    fun hasContactAuth(context: Context): Boolean = hasPermission(context)

    fun check(context: Context): Boolean = hasPermission(context)

    fun isGranted(context: Context): Boolean = hasPermission(context)

    fun isAuthorized(context: Context): Boolean = hasPermission(context)

    fun isPermissionGranted(context: Context): Boolean = hasPermission(context)

    /** Asks the user to let the app read the contacts; the action hears the answer. */
    fun requestContactPermission(activity: Activity, action: PermissionsResultAction)

    fun requestPermission(activity: Activity, action: PermissionsResultAction) =
        requestContactPermission(activity, action)

    /** Sends the names and numbers of the phone's contacts, so that the server finds the friends among them. */
    fun uploadContacts(context: Context, callback: ContactUploadCallback)

    /** Sends the contacts as [uploadContacts] does; a null callback hears nothing of the result. */
    fun syncContacts(context: Context, callback: ContactUploadCallback?) =
        uploadContacts(context, callback ?: object : ContactUploadCallback {
            override fun onSuccess() {}
            override fun onFailure() {}
        })

    /** Lets the user send the invite (title, text and link) through an app of their choice. */
    fun invite(activity: Activity, title: String, desc: String, inviteLink: String, helper: EventParamHelper)

    /**
     * Sends the invite straight to the contact whose id is inviteId; false when that contact has
     * no number to send it to, so the caller falls back to invite.
     */
    fun canInvite(activity: Activity, inviteId: Long, title: String, desc: String): Boolean
}
