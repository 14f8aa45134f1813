/*
 * Fakes the active network as cellular and starts a download. It then checks that nothing is
 * recorded until the user accepts the mobile-data dialog. After that, the download key is set and
 * the confirmation flag is cleared.
 */
package com.ss.android.buzz.immersive.Layer

import android.app.Activity
import android.app.AlertDialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class VideoDownloadUtilsImplTest {
    @Test
    fun onMobileDataTheDownloadWaitsForTheUsersYesAndIsNotAskedAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val mobile = ShadowNetworkCapabilities.newInstance()
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(mobile).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network gets cellular transport with the internet capability, so the download
        // sees a mobile-data connection.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, mobile)
        val utils = VideoDownloadUtilsFactory.create() as VideoDownloadUtilsImpl

        utils.tryDownloadVideoByUrl(activity, "v1", "https://example.invalid/v1.mp4", EventParamHelper(null, "test"),
            VideoCoreModel.Position.BuzzFeedActionBar)

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // The key stays null while the dialog waits, so no download has been recorded before the
        // user answers.
        assertNull(utils.key)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The click's follow-up work is posted to the main looper, and idling runs it before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertEquals("v1", utils.key)
        // The test takes this flag being false after the yes to mean the question is not asked
        // again.
        assertFalse(utils.confirmNonWifi)
    }
}
