/*
 * Binds a profile to the section group built over the inflated profile page layout and reads the
 * follower and following counts back from its views. The SectionContext names ProfileSectionData
 * as the root data type, so bindRootData takes that type. The group's sections find their views
 * inside the layout passed to ProfileSectionGroup.
 */
package com.ss.android.buzz.profile.section

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.bindRootData
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile2.ProfileSectionGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** The profile page's layout holds its header sections, which show the profile that the page binds. */
@RunWith(RobolectricTestRunner::class)
class ProfileHeaderSectionsTest {
    @Test
    fun theBoundProfileFillsTheFollowCountsOfThePageHeader() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Inflated with no parent and then set as content, so the sections work on the real page
        // layout attached to a window.
        val view = LayoutInflater.from(activity).inflate(R.layout.profile_fragment, null)
        activity.setContentView(view)
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), ProfileSectionData::class.java, activity,
            ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the profile page puts it there
        val group = ProfileSectionGroup(view, context)

        // Only the profile's two counts are asserted; 12 followers and 3 followings must come back
        // as their plain decimal text.
        bindRootData(group, ProfileSectionData(BuzzProfile(userId = 7L, followersCount = 12L, followingsCount = 3L), null, headURL = null))

        assertEquals("12", view.findViewById<TextView>(R.id.follower_count).text.toString())
        assertEquals("3", view.findViewById<TextView>(R.id.following_count).text.toString())
    }
}
