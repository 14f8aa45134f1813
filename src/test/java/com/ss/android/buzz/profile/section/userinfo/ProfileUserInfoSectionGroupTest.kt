/*
 * Binds profiles to a section group over the inflated profile page and checks the header's user
 * info views: name, bio, gender label, and whether tapping the name is wired. setUp builds a fresh
 * activity, layout, context and group before each test. The second test binds two profiles to the
 * same group in turn, so the later bind has to undo what the earlier one set. signOut clears the
 * login that test makes.
 */
package com.ss.android.buzz.profile.section.userinfo

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw2.helper.putEventParamHelper
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.bindRootData
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.section.ProfileSectionData
import com.ss.android.buzz.profile2.ProfileSectionGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.nameicon.NameIconView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** The profile page's header shows the user's name, bio and gender. */
@RunWith(RobolectricTestRunner::class)
class ProfileUserInfoSectionGroupTest {
    private lateinit var activity: FragmentActivity
    private lateinit var view: View
    private lateinit var group: ProfileSectionGroup

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        view = LayoutInflater.from(activity).inflate(R.layout.profile_fragment, null)
        activity.setContentView(view)
        val context = SectionContext(
            activity, AnalyseCollector(lifecycleOwner = activity), ProfileSectionData::class.java, activity,
            ActionDispatcher("test")
        )
        putEventParamHelper(context.store, EventParamHelper(null, "test")) // the profile page puts it there
        group = ProfileSectionGroup(view, context)
    }

    @After
    fun signOut() {
        AccountService.getInstance().updateLoginState(null)
    }

    @Test
    fun theBoundProfileShowsItsNameBioAndGender() {
        // gender 2 must make the gender text visible and show the string resource a99; name and
        // description are shown as given.
        bindRootData(group, ProfileSectionData(BuzzProfile(userId = 7L, name = "Ann", description = "Likes tea", gender = 2), null, headURL = null))

        // The name sits in a NameIconView, so its text is read from the inner name TextView.
        assertEquals("Ann", view.findViewById<NameIconView>(R.id.profile_user_name).getNameTextView().text.toString())
        assertEquals("Likes tea", view.findViewById<TextView>(R.id.profile_user_desc).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.profile_gender_text).visibility)
        assertEquals(activity.getString(R.string.a99), view.findViewById<TextView>(R.id.profile_gender_text).text.toString())
    }

    @Test
    fun theNameSwitchesAccountsOnlyOnTheSignedInUsersOwnProfile() {
        AccountService.getInstance().updateLoginState(AccountInfo().apply { userId = 7L })
        bindRootData(group, ProfileSectionData(BuzzProfile(userId = 7L, name = "Ann"), null, headURL = null))
        // With the signed-in user 7 viewing profile 7, the name gets a click listener.
        assertTrue(view.findViewById<NameIconView>(R.id.profile_user_name).hasOnClickListeners())

        // Rebinding the same group to user 8 while still signed in as 7 must remove that listener,
        // not leave the earlier one in place.
        bindRootData(group, ProfileSectionData(BuzzProfile(userId = 8L, name = "Bob"), null, headURL = null))
        assertFalse(view.findViewById<NameIconView>(R.id.profile_user_name).hasOnClickListeners())
    }
}
