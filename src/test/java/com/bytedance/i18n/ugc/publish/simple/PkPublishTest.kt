/*
 * Checks that choosing a side on a PK card leads to a publish request that carries that side. The
 * test calls PKCardViewModel.launchUgcPost from a host activity and builds the UgcPublishActivity
 * from the intent the host started. It taps post and waits for the page to finish, then reads
 * pk_info from the body the LocalServer recorded. Setup starts a server that answers requests
 * under /api/2/ugc/ with a success body, and teardown stops it.
 */
package com.bytedance.i18n.ugc.publish.simple

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class PkPublishTest {
    private lateinit var server: LocalServer
    /**
     * The raw request body captured by the server handler; it stays null until a request arrives.
     */
    private var sentBody: String? = null

    @Before
    fun startServer() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = LocalServer().answer("/api/2/ugc/") { exchange ->
            sentBody = exchange.requestBody.bufferedReader().readText()
            "{\"message\":\"success\",\"data\":{\"status\":0,\"group_id\":31,\"item_id\":32}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    // The PK card's second side is chosen: the card opens the publish page with that side.
    @Test
    fun postingAfterChoosingAPkSideSendsThePkValue() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The 7L and 2 here are the values asserted below as module_id and pk_value.
        PKCardViewModel().launchUgcPost(
            7L, 3, 2, null, EventParamHelper(null, "test"), host, "No", "Is it?",
            UploadDoneEvent.UploadDoneSendChannel.PK
        )
        shadowOf(Looper.getMainLooper()).idle()
        val editor = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        editor.findViewById<View>(R.id.publish_action_post).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits on the page finishing rather than on the body arriving; the loop ends on either
        // condition, so a page that never closes costs the full 10 seconds.
        while (!editor.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // If no request reached the server, sentBody is still null and this line throws.
        val pk = JSONObject(sentBody!!).getJSONObject("pk_info")
        assertEquals(2, pk.getInt("pk_value"))
        assertEquals(7L, pk.getLong("module_id"))
    }
}
