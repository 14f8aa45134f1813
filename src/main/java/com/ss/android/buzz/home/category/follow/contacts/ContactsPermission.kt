package com.ss.android.buzz.home.category.follow.contacts

import android.content.Context

/** Whether the follow pages may use the phone's contacts: permission granted and consent given. */
interface ContactsPermission {
    suspend fun checkContactsPermission(context: Context): Boolean
}
