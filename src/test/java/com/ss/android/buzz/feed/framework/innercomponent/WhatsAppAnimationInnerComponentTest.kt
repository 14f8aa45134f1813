/*
 * Loads a feed with one card from a local server, lays its list out, and attaches a
 * WhatsAppAnimationJob to that card with a fake share prompt. It then scrolls the list and checks
 * that the prompt was hidden. The fake ShareViewApi keeps its visibility in promptShown and uses
 * the card itself as its view.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import android.view.View
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.testchannel.TestFeedActivity
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareViewApi
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.WhatsAppAnimationJob
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** A feed of general cards hides the WhatsApp share prompt of its cards once its list moves. */
@RunWith(RobolectricTestRunner::class)
class WhatsAppAnimationInnerComponentTest {
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    @Test
    fun scrollingTheFeedHidesTheSharePromptOfItsCards() {
        // Serves a single item with group id 501, which matches the id given to the job below.
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":57,\"group_id\":501,\"item_id\":501,\"title\":\"One\"}],\"has_more\":false}}"
        }.start()
        val activity = Robolectric.buildActivity(TestFeedActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val feed = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as FeedFragment
        val deadline = System.currentTimeMillis() + 20_000
        // Waits up to twenty seconds until the card list has data and loading has ended, idling
        // the main looper between checks.
        while ((feed.feedViewModel.cardListData.value == null || feed.feedViewModel.isLoading()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val list = feed.recyclerView!!
        // Measures and lays the list out at 1080 by 1920, so the served card exists as child 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val card = list.getChildAt(0)
        // Starts as shown, so a false value at the end means the job called setVisible(false).
        var promptShown = true
        val prompt = object : ShareViewApi {
            override fun getView(): View = card
            override fun isVisible(): Boolean = promptShown
            override fun setVisible(visible: Boolean) {
                promptShown = visible
            }
            override fun setVisibilityCallback(block: (Boolean) -> Unit) {}
        }
        WhatsAppAnimationJob(501L, prompt, card, 0L).attach()

        list.smoothScrollBy(0, 100)

        // The check follows smoothScrollBy with no looper idling, so the prompt must be hidden by
        // the time that call returns.
        assertFalse(promptShown)
    }
}
