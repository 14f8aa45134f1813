/*
 * Starts account verification for this activity with the "me" tag and hands its awaited result to
 * doAfterVerify.
 */
package com.ss.android.buzz

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.account.AccountService

suspend fun FragmentActivity.awaitMeTabVerification(
    doAfterVerify: (Any?) -> Unit
) {
    val me = ServiceLocator.getService(AccountService::class.java)
        .verifyAccount(this, "me")
    val verified = me.await()
    doAfterVerify(verified)
}
