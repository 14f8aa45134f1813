/*
 * tapLink opens BuzzAccountModifyActivity with a profile, moves the main clock past the tap guard,
 * clicks a link button and builds AuthPlatformActivity from the intent the click started. Each
 * test then follows the flow until it comes back with a failure. At that point the auth page is
 * finishing, the editor is not, and the latest toast shows R.string.aqf. The first test goes
 * through the sign-in activities and leaves with back; the second expects the failure without any
 * further activity.
 */
package com.bytedance.i18n.business.authplatform.impl

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.open.tiktok.ui.TikTokWebAuthorizeActivity
import com.ss.android.application.social.account.business.view.tiktok.TikTokAuthActivity
import com.ss.android.buzz.params.ProfileParams
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.BuzzAccountModifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import world.social.group.video.share.R
import world.social.group.video.share.tiktokapi.TikTokCreatorProofEntryActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthPlatformActivityTest {
    /** Opens the profile editor, taps a link button and opens the auth page that the tap starts. */
    private fun tapLink(buttonId: Int): Pair<BuzzAccountModifyActivity, AuthPlatformActivity> {
        // The cast makes putExtra pick its Parcelable overload.
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(name = "Ann") as Parcelable)
        val editor = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        // The link buttons drop taps within their first second of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        editor.findViewById<View>(buttonId).performClick()
        // The started intent is reused unchanged, so the extras the editor set reach the auth
        // page.
        val auth = Robolectric.buildActivity(AuthPlatformActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        return editor to auth
    }

    private fun assertBackInEditorWithFailure(editor: BuzzAccountModifyActivity, auth: AuthPlatformActivity) {
        assertTrue(auth.isFinishing)
        assertFalse(editor.isFinishing)
        // Reads the latest toast's text through its view, which must be a TextView.
        assertEquals(editor.getString(R.string.aqf), (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    @Test
    fun leftTikTokSignInReturnsToTheEditor() {
        val (editor, auth) = tapLink(R.id.account_tiktok_follow)
        assertEquals("tiktok", auth.platform)
        // Each activity is built from the intent the previous one started; a null intent means
        // that step did not start anything.
        val tiktok = Robolectric.buildActivity(TikTokAuthActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        val web = Robolectric.buildActivity(TikTokWebAuthorizeActivity::class.java, shadowOf(tiktok).nextStartedActivity).setup().get()
        // Leaving the sign-in page answers the creator-profile entry with a cancel.
        web.onBackPressed()
        val answer = shadowOf(web).nextStartedActivity
        assertEquals(TikTokCreatorProofEntryActivity::class.java.name, answer.component?.className)
        // Building the entry activity delivers the cancel back to the flow, after which the auth
        // page must be finishing.
        Robolectric.buildActivity(TikTokCreatorProofEntryActivity::class.java, answer).setup()

        assertBackInEditorWithFailure(editor, auth)
    }

    @Test
    fun unavailableTwitterSignInReturnsToTheEditor() {
        val (editor, auth) = tapLink(R.id.account_twitter_follow)
        assertEquals("twitter", auth.platform)
        // No further activity is built, so the auth page must fail on its own during setup.
        assertBackInEditorWithFailure(editor, auth)
    }
}
