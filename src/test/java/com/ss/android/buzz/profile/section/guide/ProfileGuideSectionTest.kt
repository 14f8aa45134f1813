/*
 * Opens the signed-in user's own profile page against a local server whose homepage reply lists
 * three guide tasks, one of them finished. It then waits for the guide card and checks its
 * progress text and task count. The sign-in must come before the page is created so the page's
 * user id of 7 matches the account. tearDown undoes the sign-in and the settings the visit writes.
 */
package com.ss.android.buzz.profile.section.guide

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.profile2.ProfileFragment
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** The own profile shows the newbie guide card with the tasks that the server gives and how many are done. */
@RunWith(RobolectricTestRunner::class)
class ProfileGuideSectionTest {
    private var server: LocalServer? = null

    @After
    fun tearDown() {
        server?.stop()
        AccountService.getInstance().updateLoginState(null)
        // The visit and the card's state are kept in settings that outlive the test.
        SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class).apply {
            setTodayEnterSelfProfilePageTimes(0)
            setProfileGuideCardConfigs(HashMap())
        }
    }

    @Test
    fun theOwnProfileShowsItsGuideTasks() {
        // Signing in as user 7 before the fragment exists lets the page for user_id 7 treat itself
        // as the own profile, which is where the guide card shows.
        AccountService.getInstance().updateLoginState(AccountInfo().apply { userId = 7L })
        // Of the three tasks only task 1 has is_finish true, which gives the progress checked
        // below.
        server = LocalServer().answer("/user/profile/homepage") {
            """{"message":"success","data":{"user_id":7,"name":"Ann","guidance":[""" +
                """{"task_id":1,"is_finish":true},{"task_id":5,"is_finish":false},{"task_id":6,"is_finish":false}]}}"""
        }.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val page = ProfileFragment().apply { arguments = Bundle().apply { putLong("user_id", 7L) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        var guide: View? = null
        // The card is looked up on each pass and only counts once visible, after the homepage
        // reply has been handled on the main looper; up to ten seconds are allowed.
        while (guide?.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            guide = page.view?.findViewById(R.id.profile_guide)
        }

        assertEquals(View.VISIBLE, guide?.visibility)
        // Progress is finished tasks over all tasks: task 1 done, 5 and 6 not, so 1 of 3.
        assertEquals("1/3", guide!!.findViewById<TextView>(R.id.profile_guide_progress_text).text.toString())
        // The card lists all three tasks while one is left.
        val tasks = guide.findViewById<RecyclerView>(R.id.profile_guide_recycler_view)
        assertEquals(3, tasks.adapter?.itemCount)
    }
}
