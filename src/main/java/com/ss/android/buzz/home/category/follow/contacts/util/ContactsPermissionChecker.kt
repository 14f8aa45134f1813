/*
 * Grants contact use only when the contact service reports system permission and the consent store
 * then confirms consent. A missing permission returns false at once, and consent is fetched only
 * after that, on the background dispatcher.
 */
package com.ss.android.buzz.home.category.follow.contacts.util

import android.content.Context
import com.bytedance.i18n.business.contact.service.ContactService as ContactPermissionService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.home.category.follow.contacts.ContactsPermission
import com.ss.android.buzz.privacy.service.consent.ConsentStore
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@ServiceBinding(ContactsPermission::class)
class ContactsPermissionChecker : ContactsPermission {

    override suspend fun checkContactsPermission(context: Context): Boolean {
        val permitted = ClassRegistry.getService(ContactPermissionService::class.java, 610, 2).hasContactPermission(context)
        if (!permitted) return false
        return withContext(ThreadPools.backgroundDispatcher()) {
            // The continuation is passed to fetchConsent. Its return value is either the answer
            // itself or a suspension marker; on the marker, the coroutine waits until fetchConsent
            // resumes it.
            suspendCoroutineUninterceptedOrReturn<Boolean> { ClassRegistry.getService(ConsentStore::class.java, 249, 2).fetchConsent(it) }
        }
    }
}
