/*
 * Exercises the music store service end to end on Robolectric. A LocalServer answers the
 * collection list, and openMusicStore launches UgcMusicStoreActivity for a result from a host
 * activity. The test then builds that store from the captured intent and clicks in it. It hands
 * the store's result back to the host by hand, and only then reads the deferred value that
 * openMusicStore returned.
 */
package com.ss.android.article.ugc.ui

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.MusicStoreService
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicStoreServiceImplTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // Only this path is answered. The JSON gives one category (id 5) and a hot section holding
        // the songs "Rain" (id 1) and "Sun" (id 2).
        server = LocalServer().answer("/api/2/music/collection_list") {
            """{"message":"success","data":{"items":[{"id":5,"name":"Pop"}],"hot_item":{"id":9,"name":"Hot","items":[{"id":1,"title":"Rain"},{"id":2,"title":"Sun"}]}}}"""
        }.start()
    }

    @After
    fun tearDown() = server.stop()

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun theStoreListsItsSongsAndThePickedOneComesBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val result = ServiceLocator.get(MusicStoreService::class.java)
            .openMusicStore(host, MusicStoreParam("trace"), EventParamHelper(null, "test"))
        // Runs any main-thread work queued by openMusicStore, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The store is built here from that same intent, which also identifies the request when
        // the result is fed back.
        val started = shadowOf(host).nextStartedActivityForResult
        val store = Robolectric.buildActivity(UgcMusicStoreActivity::class.java, started.intent).setup().get()
        var list: RecyclerView? = null
        // The list fills from the local server in real time. The loop polls up to 100 times, each
        // time idling 100 ms of looper time and sleeping 50 ms. It stops once three rows exist and
        // row 0 has a view holder to click.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list = store.findViewById(R.id.ugc_music_store_rlv)
            if (list?.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null) break
            Thread.sleep(50)
        }
        // the two hot songs, then the category
        assertEquals(3, list?.adapter?.itemCount)

        // Row 0 is the first hot song, "Rain", so clicking it should finish the store with
        // RESULT_OK.
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Activity.RESULT_OK, shadowOf(store).resultCode)
        // Robolectric does not pass results between activities on its own, so the store's code and
        // intent are given to the host here.
        shadowOf(host).receiveResult(started.intent, shadowOf(store).resultCode, shadowOf(store).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // getCompleted throws if the deferred is not done yet, so this line also proves the result
        // arrived.
        assertEquals("Rain", result.getCompleted().result?.title)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun closingTheStoreHandsBackNoSong() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val result = ServiceLocator.get(MusicStoreService::class.java)
            .openMusicStore(host, MusicStoreParam("trace"), EventParamHelper(null, "test"))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivityForResult
        val store = Robolectric.buildActivity(UgcMusicStoreActivity::class.java, started.intent).setup().get()
        // One second of looper time lets the store finish starting before the close button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        store.findViewById<android.view.View>(R.id.ugc_music_store_close_iv).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Closing finishes the store without a song, so the code it reports stays RESULT_CANCELED.
        assertEquals(true, store.isFinishing)
        shadowOf(host).receiveResult(started.intent, shadowOf(store).resultCode, shadowOf(store).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_CANCELED, result.getCompleted().resultCode)
        assertEquals(null, result.getCompleted().result)
    }
}
