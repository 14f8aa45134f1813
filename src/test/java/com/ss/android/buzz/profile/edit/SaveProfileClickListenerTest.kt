/*
 * Checks that saving the profile edit activity logs a pendant equip event for a pendant chosen
 * elsewhere. The choice arrives as a PendantChangeAction dispatched globally, not through the
 * activity's views. The test then waits on Robolectric's captured log for a pendant_equip_click
 * entry naming that pendant.
 */
package com.ss.android.buzz.profile.edit

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.widget.TextView
import com.bytedance.i18n.browser.action.PendantChangeAction
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.params.ProfileParams
import com.ss.android.buzz.profile.data.BuzzProfile
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import world.social.group.video.share.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SaveProfileClickListenerTest {
    /** A pendant picked on the pendant page is reported as equipped when the profile is saved. */
    @Test
    fun savingWithAPickedPendantReportsIt() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzAccountModifyActivity::class.java)
            .putExtra(ProfileParams.getProfileKey(), BuzzProfile(name = "Ann") as Parcelable)
        val activity = Robolectric.buildActivity(BuzzAccountModifyActivity::class.java, intent).setup().get()
        GlobalActions.dispatch(PendantChangeAction("pendant_7", "http://127.0.0.1:8080/pendant_7.png"))
        // Advancing the clock two seconds runs the action's delivery and moves past the save
        // button's first second, in which taps are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        activity.findViewById<TextView>(R.id.ss_change_account_save).performClick()
        val reported = { ShadowLog.getLogs().any { it.msg.startsWith("pendant_equip_click") && "pendant_7" in it.msg } }
        val deadline = System.currentTimeMillis() + 5_000
        // The loop only sleeps and never idles the main looper, so it passes only if the entry is
        // logged during the click itself or from another thread; after five seconds the assertion
        // fails.
        while (!reported() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertTrue(reported())
    }
}
