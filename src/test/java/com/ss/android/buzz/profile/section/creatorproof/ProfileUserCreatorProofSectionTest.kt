/*
 * Binds a profile with a website to the section group over the inflated profile page and checks
 * the creator proof row. Its name text is the URL's host, and clicking the row starts an activity
 * on the full URL with the link check extra set. The click goes to the name view's parent, since
 * the test expects that container to handle the tap.
 */
package com.ss.android.buzz.profile.section.creatorproof

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.bindRootData
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.section.ProfileSectionData
import com.ss.android.buzz.profile2.ProfileSectionGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** A profile's website shows as its creator link, by its host, and a tap opens it in the app's browser. */
@RunWith(RobolectricTestRunner::class)
class ProfileUserCreatorProofSectionTest {
    @Test
    fun theWebsiteShowsByItsHostAndOpensInTheBrowser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = LayoutInflater.from(activity).inflate(R.layout.profile_fragment, null)
        activity.setContentView(view)
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), ProfileSectionData::class.java, activity,
            ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the profile page puts it there
        val group = ProfileSectionGroup(view, context)

        // Only the host of the website shows, with scheme and path dropped, while the started
        // intent carries the whole URL.
        bindRootData(group, ProfileSectionData(BuzzProfile(userId = 7L, name = "Ann", websiteUrl = "https://ann.example/about"), null, headURL = null))

        val name = view.findViewById<TextView>(R.id.creator_proof_name)
        assertEquals("ann.example", name.text.toString())
        (name.parent as View).performClick()
        // nextStartedActivity pops the intent recorded by the shadow activity; no looper idling
        // comes between the click and this read, so the click must start it directly.
        val opened = shadowOf(activity).nextStartedActivity
        // Compares parsed Uri values, so the intent's data must equal the website string exactly
        // as parsed.
        assertEquals(Uri.parse("https://ann.example/about"), opened.data)
        assertEquals(true, opened.getBooleanExtra("need_seclink_check", false))
    }
}
