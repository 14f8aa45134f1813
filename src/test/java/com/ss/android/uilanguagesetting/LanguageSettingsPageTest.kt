/*
 * Drives the language picker from the settings page. A click on the language row in
 * BuzzSettingActivity's fragment must start LanguageSettingsActivity. Its list shows English and
 * Português with one checked, and a tap on a row switches LanguageManager's locale. rows()
 * measures and lays out the list at 1080x1920 before reading its children, because a RecyclerView
 * has no row views until laid out. The @After resets the locale to US, since LanguageManager state
 * outlives a test.
 */
package com.ss.android.uilanguagesetting

import android.ss.com.uilanguage.LanguageManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.mine.BuzzSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageSettingsPageTest {
    @After
    fun backToEnglish() = LanguageManager.setLocale(Locale.US)

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only rows that are attached after layout are returned. Both rows fit in 1920 pixels.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun languageRowOpensTheRegionsLanguagesAndATapSwitchesTheLocale() {
        val settings = Robolectric.buildActivity(BuzzSettingActivity::class.java).setup().get()
        settings.settingFragment.requireView().findViewById<View>(R.id.language_settings).performClick()
        // The shadow application records the started intent instead of launching it, and
        // resolveActivity maps it through the manifest.
        val intent = shadowOf(settings.application).nextStartedActivity
        assertEquals(LanguageSettingsActivity::class.java.name,
            settings.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        // The page is built from the same intent the settings row sent.
        val page = Robolectric.buildActivity(LanguageSettingsActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerview)
        // The global region offers English and Portuguese; English is checked when nothing was picked.
        val names = rows(list).map { it.findViewById<TextView>(R.id.language_text).text.toString() }
        assertEquals(listOf("English", "Português"), names)
        assertEquals(listOf(true, false), rows(list).map { it.findViewById<CheckBox>(R.id.checkbox).isChecked })

        // Tapping the Português row switches the locale and moves the check to that row.
        rows(list)[1].performClick()

        assertEquals("pt", LanguageManager.getLocale().language)
        assertEquals(listOf(false, true), rows(list).map { it.findViewById<CheckBox>(R.id.checkbox).isChecked })
    }

    @Test
    fun aTapOnTheCheckedLanguagesBoxLeavesItChecked() {
        // This page is built without the settings intent, so English is the checked row when it
        // opens.
        val page = Robolectric.buildActivity(LanguageSettingsActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerview)

        // The tap lands on the checkbox of the row that is already checked.
        rows(list)[0].findViewById<CheckBox>(R.id.checkbox).performClick()

        assertEquals(listOf(true, false), rows(list).map { it.findViewById<CheckBox>(R.id.checkbox).isChecked })
        assertEquals("en", LanguageManager.getLocale().language)
    }
}
