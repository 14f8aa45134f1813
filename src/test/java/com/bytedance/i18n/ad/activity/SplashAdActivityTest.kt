/*
 * Creates SplashAdActivity with no ad cached and checks that it shows the splash header yet is
 * already finishing after onCreate.
 */
package com.bytedance.i18n.ad.activity

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class SplashAdActivityTest {
    @Test
    fun withNoAdCachedTheSplashScreenShowsItsHeaderAndGoesOn() {
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java).create().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.splash_header).visibility)
        assertTrue(activity.isFinishing)
    }
}
