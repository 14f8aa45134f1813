package com.ss.android.buzz.section.other

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/**
 * The feed's challenge tag shows the kind and name of the challenge it is bound to. It asks the
 * dynamic installer, which answers once the application's start has set it up.
 */
@RunWith(RobolectricTestRunner::class)
class BuzzArticleChallengeTagViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun applicationStartSetsUpTheInstaller() {
        // Asked off the main thread with a time limit, so that an installer left unset fails here.
        val features = FutureTask { DynamicInstaller.featureNames }
        Thread(features).apply { isDaemon = true }.start()
        features.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun showsAnEditableTemplateChallenge() {
        val view = BuzzArticleChallengeTagView(activity)
        view.bindChallengeInfo(BuzzChallenge(id = "7", type = "cc_template_edit", name = "Retro", actionUrl = "https://example.com/cc"))

        assertEquals(activity.getString(R.string.uv), view.findViewById<TextView>(R.id.publish_challenge_text_left).text.toString())
        assertEquals(activity.getString(R.string.bn1), view.findViewById<TextView>(R.id.publish_challenge_text_right).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.publish_challenge_view).visibility)
    }

    @Test
    fun hidesWithoutAChallengeOrForAHiddenKind() {
        val view = BuzzArticleChallengeTagView(activity)
        view.bindChallengeInfo(null)
        assertEquals(View.GONE, view.visibility)

        val other = BuzzArticleChallengeTagView(activity)
        other.bindChallengeInfo(BuzzChallenge(id = "8", type = "cc_unsupport"))
        assertEquals(View.GONE, other.visibility)
    }
}
