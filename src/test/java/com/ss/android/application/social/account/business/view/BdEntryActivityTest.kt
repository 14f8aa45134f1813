/*
 * Builds BdEntryActivity from callback intents and checks what it passes on. With error code 0 it
 * starts TikTokLoginActivity, carrying the code as auth_code and the login_from and show_type
 * values read from the JSON state. With -1 it starts the same page with an empty auth_code. In
 * both cases the entry page finishes itself.
 */
package com.ss.android.application.social.account.business.view

import android.content.Intent
import com.ss.android.application.social.account.business.view.tiktok.TikTokLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sign-in SDK's answer comes to this entry page, which hands its code and state on to the TikTok login page. */
@RunWith(RobolectricTestRunner::class)
class BdEntryActivityTest {
    @Test
    fun anAuthorizedAnswerOpensTheLoginPageWithItsCode() {
        val answer = Intent(RuntimeEnvironment.getApplication(), BdEntryActivity::class.java)
            .putExtra("tiktok_error_code", 0)
            .putExtra("tiktok_code", "code42")
            .putExtra("tiktok_state", """{"login_from":"feed","show_type":"half"}""")
        val activity = Robolectric.buildActivity(BdEntryActivity::class.java, answer).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TikTokLoginActivity::class.java.name, next.component?.className)
        assertEquals("code42", next.getStringExtra("auth_code"))
        assertEquals("feed", next.getStringExtra("login_from"))
        assertEquals("half", next.getStringExtra("show_type"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedAnswerOpensTheLoginPageWithNoCode() {
        val answer = Intent(RuntimeEnvironment.getApplication(), BdEntryActivity::class.java)
            .putExtra("tiktok_error_code", -1)
        val activity = Robolectric.buildActivity(BdEntryActivity::class.java, answer).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TikTokLoginActivity::class.java.name, next.component?.className)
        // An empty string, not null: the failed answer brings no code extra, yet auth_code is
        // still set.
        assertEquals("", next.getStringExtra("auth_code"))
        assertTrue(activity.isFinishing)
    }
}
