/*
 * Delivers an INSTALL_REFERRER broadcast to InstallBroadcastReceiver and checks that the referrer
 * extra is stored unchanged as DeepLinkStore.referrer.
 */
package com.ss.android.application.app.core

import android.content.Intent
import com.ss.android.buzz.uggather.ug.deeplink.DeepLinkStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstallBroadcastReceiverTest {
    @Test
    fun theInstallReferrerIsKeptBesideTheDeepLink() {
        val intent = Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend")

        // onReceive is called directly, so no receiver registration is involved.
        InstallBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), intent)

        assertEquals("utm_source=friend", DeepLinkStore.referrer)
    }
}
