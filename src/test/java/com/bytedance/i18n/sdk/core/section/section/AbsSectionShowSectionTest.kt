/*
 * Builds a Section under a minimal RootSectionGroup inside a real activity. It checks that
 * showSection alone toggles visibility when the section's own canShowLogic always returns false,
 * and that parseData keeps the payload it is given.
 */
package com.bytedance.i18n.sdk.core.section.section

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.analyse.AnalyseCollector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A section whose own rule never shows it is shown and hidden by showSection alone, and keeps the data it parses. */
@RunWith(RobolectricTestRunner::class)
class AbsSectionShowSectionTest {
    /**
     * The smallest root group that will construct: it binds nothing.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    /**
     * canShowLogic is false, so any visibility comes only from showSection.
     */
    private class ManualSection(holder: SectionPlaceHolderView, context: SectionContext, parent: SectionGroup<*>) :
        Section<SectionConfig>(holder, context, parent) {
        /**
         * A bare View is enough, since nothing is drawn or bound.
         */
        override fun createView(group: ViewGroup): View = View(group.context)
        override fun canShowLogic(): Boolean = false
        override fun onBindView() {}
    }

    @Test
    fun showSectionShowsAndHidesTheSection() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The context is built from the activity, an AnalyseCollector tied to the activity's
        // lifecycle, and a dispatcher; the same activity is passed twice.
        val context = SectionContext(activity, AnalyseCollector(lifecycleOwner = activity), Any::class.java, activity, ActionDispatcher("test"))
        val root = Root(context, FrameLayout(activity))
        // The placeholder view is made for this section's class and passed in as its holder.
        val section = ManualSection(SectionPlaceHolderView(activity, ManualSection::class.java), context, root)

        // Shows the section even though canShowLogic says no.
        section.showSection(true)
        assertTrue(section.isVisible())
        // Hides it again, so the flag works both ways.
        section.showSection(false)
        assertFalse(section.isVisible())
    }

    @Test
    fun parsedDataKeepsItsPayload() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val context = SectionContext(activity, AnalyseCollector(lifecycleOwner = activity), Any::class.java, activity, ActionDispatcher("test"))
        val section = ManualSection(SectionPlaceHolderView(activity, ManualSection::class.java), context, Root(context, FrameLayout(activity)))
        // The payload is keyed by class, each key holding a list of items.
        val payload = mapOf<Class<*>, List<Any>>(String::class.java to listOf("changed"))

        section.parseData("card", payload)
        // The section is expected to keep the same payload it was given.
        assertEquals(payload, section.payload)
    }
}
