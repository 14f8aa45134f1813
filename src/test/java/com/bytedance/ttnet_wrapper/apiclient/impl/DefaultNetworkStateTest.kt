/*
 * Checks the NetworkState registered in ClassRegistry. It follows the active network that
 * ConnectivityManager reports at each read: a connected mobile network counts as metered, and
 * connected Wi-Fi does not.
 */
package com.bytedance.ttnet_wrapper.apiclient.impl

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.ttnet_wrapper.apiclient.NetworkState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class DefaultNetworkStateTest {
    @Test
    fun aMobileNetworkIsMeteredAndWifiIsNot() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val state = ClassRegistry.require(NetworkState::class.java)

        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE))
        assertTrue(state.isNetworkMetered)

        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI))
        assertFalse(state.isNetworkMetered)
    }

    /**
     * Builds a connected, available NetworkInfo of the given type with subtype 0, for the shadow
     * connectivity manager to report as active.
     */
    private fun network(type: Int) = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED
    )
}
