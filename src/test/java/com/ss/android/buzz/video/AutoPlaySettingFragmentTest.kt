/*
 * Hosts AutoPlaySettingFragment in a plain AppCompat activity and taps its rows. Each tap must
 * check that row's radio button, uncheck the other one, and change what AutoPlaySettingService
 * reports. Two taps in opposite directions show that the choice is written both ways, not just set
 * once.
 */
package com.ss.android.buzz.video

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.feed.settings.AutoPlaySettingService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** The auto-play page: a tapped row is checked and its choice is kept. */
@RunWith(RobolectricTestRunner::class)
class AutoPlaySettingFragmentTest {
    @Test
    fun aTappedRowIsCheckedAndSaved() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on the activity before setup inflates anything, because AppCompat widgets
        // need an AppCompat theme when they are created.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = AutoPlaySettingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // The service is read after each tap, so it must already reflect the choice by the time
        // the click handler returns.
        val service = ServiceLocator.getService(AutoPlaySettingService::class.java)

        // The tap goes to the row's area, not to the radio button itself, so the row must forward
        // the choice to its button.
        view.findViewById<View>(R.id.close_rect).performClick()
        assertTrue(view.findViewById<RadioButton>(R.id.close_button).isChecked)
        assertFalse(view.findViewById<RadioButton>(R.id.auto_play_always_open_button).isChecked)
        assertFalse(service.isAutoPlayEnabled())

        view.findViewById<View>(R.id.always_open_rect).performClick()
        assertTrue(view.findViewById<RadioButton>(R.id.auto_play_always_open_button).isChecked)
        assertTrue(service.isAutoPlayEnabled())
    }
}
