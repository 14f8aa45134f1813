/*
 * Exercises UgcAccountStatusInvalidHintActivity with several invalid_type values. Launched from
 * the post page with 6, it shows the b21 title and b20 content, hides the check button, and saves
 * a draft and finishes when its save button is clicked. With 5, its check button opens
 * BuzzMainActivity on the notification tab, and its b1y title survives recreation. With 3, it
 * finishes during setup. The test class subscribes to DraftSaveEvent itself, registering on the
 * default EventBus only around the save click.
 */
package com.ss.android.application.communitystatus

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ss.android.article.ugc.bean.draft.DraftSaveEvent
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.BuzzMainFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class UgcAccountStatusInvalidHintActivityTest {
    /**
     * Filled by onSave only while this instance is registered on the default EventBus.
     */
    private val saved = mutableListOf<DraftSaveEvent>()

    /**
     * EventBus finds this method by its Subscribe annotation once the instance is registered, so
     * it has to stay public.
     */
    @Subscribe
    fun onSave(event: DraftSaveEvent) {
        saved += event
    }

    @Test
    fun restrictedAccountOnThePostPageIsOfferedToSaveADraft() {
        val app = RuntimeEnvironment.getApplication()
        // The page is rebuilt from the intent that launch started, so the extras launch puts in
        // are the ones the page reads.
        UgcAccountStatusInvalidHintActivity.launch(app, 6, IUgcAccountStatusService.Stage.STAGE_POST_PAGE)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(UgcAccountStatusInvalidHintActivity::class.java, intent).setup().get()

        assertEquals(app.getString(R.string.b21), activity.findViewById<TextView>(R.id.hint_title).text.toString())
        assertEquals(app.getString(R.string.b20), activity.findViewById<TextView>(R.id.hint_content).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.hint_btn_check).visibility)

        EventBus.getDefault().register(this)
        // finally unregisters even if the click throws, so the default EventBus does not keep a
        // reference to this test instance.
        try {
            activity.findViewById<View>(R.id.hint_btn_save_to_draft).performClick()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // The subscriber is unregistered before this check, so the one event must have been
        // delivered during the click itself.
        assertEquals(1, saved.size)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun checkingTheStatusOpensTheMainScreenOnTheNotificationTab() {
        val app = RuntimeEnvironment.getApplication()
        // The intent is built by hand with just the invalid_type extra, so no stage is passed to
        // the page.
        val intent = android.content.Intent(app, UgcAccountStatusInvalidHintActivity::class.java).putExtra("invalid_type", 5)
        val activity = Robolectric.buildActivity(UgcAccountStatusInvalidHintActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.hint_btn_check).performClick()

        val started = shadowOf(app).nextStartedActivity
        // The started intent is resolved through the package manager, so the check also holds for
        // an intent with no explicit component.
        assertEquals(BuzzMainActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(BuzzMainActivity::class.java, started).setup().get()
        // Idling lets work the main screen posts to the looper, such as choosing its tab, run
        // before the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // Tab fragments live in BuzzMainFragment's child fragment manager, tagged with their tab
        // id as a string.
        val tabs = (main.supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main") as BuzzMainFragment).childFragmentManager
        assertTrue(tabs.findFragmentByTag(BuzzMainFragment.notificationTabId.toString())!!.isAdded)
    }

    @Test
    fun theHintStaysWhenThePageIsRecreated() {
        val app = RuntimeEnvironment.getApplication()
        val intent = android.content.Intent(app, UgcAccountStatusInvalidHintActivity::class.java).putExtra("invalid_type", 5)
        val page = Robolectric.buildActivity(UgcAccountStatusInvalidHintActivity::class.java, intent).setup()
        page.recreate() // as on a rotation: the saved state comes back
        // The page must not finish itself when it is recreated.
        assertTrue(!page.get().isFinishing)
        assertEquals(app.getString(R.string.b1y), page.get().findViewById<TextView>(R.id.hint_title).text.toString())
    }

    @Test
    fun unknownStatusClosesThePage() {
        val app = RuntimeEnvironment.getApplication()
        val intent = android.content.Intent(app, UgcAccountStatusInvalidHintActivity::class.java).putExtra("invalid_type", 3)
        val activity = Robolectric.buildActivity(UgcAccountStatusInvalidHintActivity::class.java, intent).setup().get()
        // A type of 3 makes the page finish during setup.
        assertTrue(activity.isFinishing)
    }
}
