/*
 * Drives the text decoration panel from start to end. It builds the text feature from
 * DefaultTextComponentFactory and mounts the feature's fragment in a host activity. It then checks
 * the tab titles, switches to the colour tab, types text and confirms. The typed result reaches
 * the test through the feature's textEditCallback.textMessage LiveData, observed with the activity
 * as lifecycle owner, so the observer is added before confirm is pressed.
 */
package com.bytedance.i18n.ugc.text.deco

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.text.DefaultTextComponentFactory
import com.bytedance.i18n.ugc.text.deco.tab.color.ColorTabView
import com.bytedance.i18n.ugc.widget.DecoEditText
import com.ss.android.uilib.helobutton.HeloButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class TextComponentFragmentTest {
    @Test
    fun textPanelShowsItsTabsAndHandsOnTheTypedText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the editors do: the text feature bound in the build makes the panel and hands on its result.
        val feature = DefaultTextComponentFactory().createFeature(activity)
        // The list collects every emitted model. The final check uses single(), so opening the
        // panel and switching tabs must not emit anything.
        val results = mutableListOf<TextEditModel?>()
        feature.textEditCallback.textMessage.observe(activity, Observer { results.add(it) })
        // commitNow attaches the fragment at once, so its views exist before they are looked up
        // below.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, feature.createFragment(null, 1080))
            .commitNow()
        // Running the queued main-looper work lets the tab list lay out its children before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<RecyclerView>(R.id.tab_preview)
        // The titles are read from the laid-out children, and only the first four are compared, so
        // more tabs may follow.
        val titles = (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.ugc_ve_text_deco_tab_tv).text.toString() }
        assertEquals(listOf("Keyboard", "Color", "Typeface", "Align"), titles.take(4))

        // Child 1 is the "Color" tab, going by the order just checked.
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The selected tab's view is expected as the first child of tab_container.
        assertTrue(activity.findViewById<FrameLayout>(R.id.tab_container).getChildAt(0) is ColorTabView)

        activity.findViewById<DecoEditText>(R.id.text_deco_edit_text).setText("Hello")
        activity.findViewById<HeloButton>(R.id.button_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The single emitted model must carry exactly the typed text as contentText.
        assertEquals("Hello", results.single()!!.contentText)
    }
}
