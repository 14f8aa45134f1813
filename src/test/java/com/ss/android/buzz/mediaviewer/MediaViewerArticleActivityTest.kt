/*
 * Drives the article media viewer end to end under Robolectric. A post with two pictures is stored
 * in ArticleCache under a batch id, and the media viewer route is built from extras that name that
 * batch and position 1. The started activity must then show its pager on page 1, with a photo
 * fragment whose view exists. The cache entry is static state shared across tests, so tearDown
 * removes it after each one.
 */
package com.ss.android.buzz.mediaviewer

import android.os.Bundle
import android.os.Looper
import androidx.collection.LongSparseArray
import com.alvabex.touchtileimageview.CatchExceptionViewPager
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.media_viewer.putFeedMediaViewerCommonModel
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** A feed post's second picture, tapped, opens the media viewer on that picture's page. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerArticleActivityTest {
    /**
     * The same id keys the cache entry, the extras and the cleanup, so the activity looks the post
     * up by it.
     */
    private val batchCacheId = "media-viewer-test"

    /**
     * Each image has one URL and fixed 600 by 400 dimensions, and only the name differs, so pages
     * are told apart by their URL.
     */
    private fun image(name: String) = BzImage(urlList = listOf(UrlListItem("https://example.com/$name.jpg")), width = 600, height = 400)

    @After
    fun tearDown() {
        ArticleCache.remove(batchCacheId)
    }

    @Test
    fun theMediaViewerRouteOpensTheTappedPicture() {
        val post = ArticleModel().apply {
            groupId = 7L
            itemId = 7L
            imageList = listOf(image("first"), image("second"))
        }
        // The post is keyed by its groupId, 7, within the batch, and the cache is filled before
        // the activity starts.
        ArticleCache.putBatch(batchCacheId, LongSparseArray<ArticleModel>().apply { put(post.groupId, post) })
        // Position 1 is the zero-based index of the second picture, which is why the pager is
        // expected on page 1.
        val extras = Bundle().apply { putFeedMediaViewerCommonModel(post, batchCacheId, 1, "feed") }
        // buildRoute turns the route path into an intent, and assertNotNull stops the test early
        // if none comes back.
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/mediaviewer").withParam(extras).b()
        assertNotNull(intent)

        // setup runs create, start and resume. Idling the main looper then runs whatever the
        // activity posted during setup, before the pager is read.
        val activity = Robolectric.buildActivity(MediaViewerArticleActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<CatchExceptionViewPager>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        // getCurrentPrimaryItem gives the fragment of the page now shown, not the first page's
        // fragment.
        val page = (pager.adapter as MediaViewerPagerAdapter).getCurrentPrimaryItem()
        assertTrue(page is PhotoViewerFragment)
        // A non-null view shows the fragment got as far as creating its view, not just being
        // instantiated.
        assertNotNull((page as PhotoViewerFragment).view)
    }
}
