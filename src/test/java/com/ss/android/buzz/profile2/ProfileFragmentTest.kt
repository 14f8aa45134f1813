/*
 * Signs in as user 7, opens the profile page fragment for user 7 in an AppCompat activity and
 * checks three things: the page sees itself as the own profile, today's visit count in local
 * settings reads 1, and no KirbyDialog fragment was added.
 */
package com.ss.android.buzz.profile2

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The own profile opens while signed in, counts the day's visit, and the contacts dialog stays off by default. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @After
    fun signOut() {
        AccountService.getInstance().updateLoginState(null)
    }

    @Test
    fun theOwnProfileCountsTheVisitAndShowsNoContactsDialog() {
        AccountService.getInstance().updateLoginState(AccountInfo().apply { userId = 7L })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val page = ProfileFragment().apply { arguments = Bundle().apply { putLong("user_id", 7L) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Idling runs whatever the page posted while starting, so a dialog shown from it would be
        // in the fragment manager by the check below.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(page.isSelfProfile)
        // Expects exactly 1, so the stored count must be zero when the test starts; it lives in
        // local settings rather than in the fragment.
        assertEquals(1, SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).getTodayEnterSelfProfilePageTimes())
        assertNull(activity.supportFragmentManager.findFragmentByTag("KirbyDialog"))
    }
}
