/*
 * Shows the follow guide through ProfileGuideDialogLauncher in a bare fragment activity and finds
 * the dialog by its KirbyDialog fragment tag. It collects every view under the dialog with views,
 * checks two strings, then taps the only button and expects the fragment to be gone.
 */
package com.ss.android.buzz.profile.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.resource.dialog.kirby.view.button.KirbyButton
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** The profile's follow guide: a Kirby dialog with its title and text, closed by its button. */
@RunWith(RobolectricTestRunner::class)
class ProfileGuideDialogLauncherTest {

    /**
     * Walks the tree depth first and lists each view before its children; a view that is not a
     * group yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun followGuideShowsItsTextAndItsButtonClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ProfileGuideDialogLauncher.showFollowGuideDialog(activity, true, 42L)
        // Idling lets the fragment transaction that shows the dialog run before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("KirbyDialog") as KirbyDialog
        assertTrue(dialog.dialog!!.isShowing)
        val all = views(dialog.requireView())
        val texts = all.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), activity.getString(R.string.bd2) in texts)
        // The first string must be the whole text of one TextView, while this one may sit inside a
        // longer text.
        assertTrue(texts.toString(), texts.any { it.contains(activity.getString(R.string.bd1)) })

        // single() fails if the dialog has no button or more than one.
        all.filterIsInstance<KirbyButton>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("KirbyDialog"))
    }
}
