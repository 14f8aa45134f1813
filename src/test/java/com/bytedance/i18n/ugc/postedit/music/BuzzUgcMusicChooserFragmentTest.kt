/*
 * Checks that the music chooser fragment fills its list from the song list endpoint of a local
 * HTTP server. setUp starts the server before each test and tearDown stops it after. The test
 * hosts the fragment in a bare activity and polls the list until the data arrives.
 */
package com.bytedance.i18n.ugc.postedit.music

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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

@RunWith(RobolectricTestRunner::class)
class BuzzUgcMusicChooserFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        // The reply holds two songs and has_more false. With the three fixed rows, the list should
        // settle at five items.
        server = LocalServer().answer("/api/2/music/song_list") {
            """{"message":"success","data":{"items":[{"id":1,"title":"Rain"},{"id":2,"title":"Sun"}],"cursor":2,"impr_id":7,"has_more":false}}"""
        }.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun chooserListsTheSongsTheStoreServes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BuzzUgcMusicChooserFragment.newInstance("music_bar", "image"))
            .commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // no music, the store entry, the two songs and the tile that opens the store
        for (i in 0 until 100) {
            // Each pass runs the main looper's pending work, then sleeps 50 ms so work on other
            // threads can progress. There are at most 100 passes, about five seconds, before the
            // assertion decides.
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == 5) break
            Thread.sleep(50)
        }
        assertEquals(5, list.adapter?.itemCount)
    }
}
