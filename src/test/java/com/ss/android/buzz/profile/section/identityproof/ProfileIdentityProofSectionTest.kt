/*
 * Builds a ProfileIdentityProofSection by hand, outside any page layout, and checks which verify
 * JSON lets it show. parsedSection wires a fresh SectionContext whose root type is
 * ProfileRootModel, a root group that does nothing on an empty FrameLayout, and a placeholder
 * view. It then feeds the profile through parseData, and canShowLogic is read afterwards without
 * binding any view.
 */
package com.ss.android.buzz.profile.section.identityproof

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.section.ProfileRootModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A profile's identity badges show only for a verified (101) user or a creator. */
@RunWith(RobolectricTestRunner::class)
class ProfileIdentityProofSectionTest {
    /**
     * A minimal concrete root: the section needs a parent group, and this one binds nothing.
     */
    private class Root(context: SectionContext, view: View) : RootSectionGroup<SectionConfig>(context, view) {
        override fun onBindView() {}
    }

    /**
     * JUnit makes a new instance for each test method, so each one gets its own set-up activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun parsedSection(verify: String?): ProfileIdentityProofSection {
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), ProfileRootModel::class.java, activity,
            ActionDispatcher("test")
        )
        val root = Root(context, FrameLayout(activity))
        val placeHolder = SectionPlaceHolderView(activity, ProfileIdentityProofSection::class.java)
        return ProfileIdentityProofSection(placeHolder, context, root).apply {
            // The verify argument is the raw JSON string held by the profile; parseData must run
            // before canShowLogic, which works from what was parsed.
            parseData(ProfileRootModel(BuzzProfile(userId = 7L, verify = verify)), null)
        }
    }

    @Test
    fun showsForAVerifiedUserOrACreatorOnly() {
        assertTrue(parsedSection("""{"auth_type":"101","auth_info":"Official","auth_creator":"0"}""").canShowLogic())
        // auth_type 0 with auth_creator 2 still shows, while all zeros hide it, so either field
        // alone is enough.
        assertTrue(parsedSection("""{"auth_type":"0","auth_info":"","auth_creator":"2"}""").canShowLogic())
        assertFalse(parsedSection("""{"auth_type":"0","auth_info":"","auth_creator":"0"}""").canShowLogic())
    }
}
