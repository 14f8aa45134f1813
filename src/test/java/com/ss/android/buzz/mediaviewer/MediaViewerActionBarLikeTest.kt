/*
 * Opens the media viewer on a cached post and checks three things: the action bar is visible,
 * tapping like sends a like request, and the count rises by one. The same batch name keys the
 * cache entry and goes into the intent extras. The server records each request path under
 * /action/.
 */
package com.ss.android.buzz.mediaviewer

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.collection.LongSparseArray
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.media_viewer.putFeedMediaViewerCommonModel
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The media viewer's action bar shows the post's likes, and a tap on its like sends the like as a feed card's does. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerActionBarLikeTest {
    private lateinit var server: LocalServer
    private val requests = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        // Records the path of every request under /action/ and answers each with success.
        server = LocalServer().answer("/action/") { exchange ->
            requests += exchange.requestURI.path
            "{\"message\":\"success\"}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
        // The article cache outlives the test, so the batch is removed to keep this post out of
        // later tests.
        ArticleCache.remove(BATCH)
    }

    @Test
    fun aTapOnTheViewersLikeLikesThePost() {
        val post = ArticleModel().apply {
            groupId = 42L
            itemId = 42L
            // Starting from 12 likes, one tap should make the count read 13.
            digNum = 12
            imageList = listOf(BzImage(urlList = listOf(UrlListItem("https://example.com/a.jpg")), width = 600, height = 400))
        }
        // The feed puts the tapped post in the cache under the batch it names in the intent.
        ArticleCache.putBatch(BATCH, LongSparseArray<ArticleModel>().apply { put(post.groupId, post) })
        val extras = Bundle().apply { putFeedMediaViewerCommonModel(post, BATCH, 0, "feed") }
        val activity = Robolectric.buildActivity(MediaViewerArticleActivity::class.java, Intent().putExtras(extras)).setup().get()

        val bar = activity.findViewById<AbsBuzzActionBarView>(R.id.action_bar)
        assertEquals(View.VISIBLE, bar.visibility)
        val like = bar.likeView!!
        like.performClick()
        // Runs the work the click posted to the main thread.
        ShadowLooper.idleMainLooper()

        // Waits up to 20 seconds for the server to record a request; null here means none arrived.
        assertEquals("/action/digg", requests.poll(20, TimeUnit.SECONDS))
        assertEquals("13", like.text)
    }

    private companion object {
        /**
         * Shared by setup and cleanup, so the batch put into the cache is the one removed.
         */
        const val BATCH = "viewer-like"
    }
}
