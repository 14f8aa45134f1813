/*
 * Puts two posts into VideoListMediaCache under list id 1 and loads them back through a
 * ProfileMediaCallback. An article class of "Live Replay" must map to a video item and "gallery"
 * to an image item, in the order they were stored. The media id comes back as a string, and there
 * is no next page. Loading list id 2, which holds nothing, must still succeed with an empty list.
 */
package com.ss.android.buzz.feed.videolist.cache

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.media_viewer.MediaViewerType
import com.ss.android.buzz.profile.service.ProfileMediaCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cached posts of a video list come back as viewer items: videos and live replays as video, the rest as image. */
@RunWith(RobolectricTestRunner::class)
class VideoListMediaCacheTest {
    /**
     * The item id is groupId plus 1, so the group_ID assert shows the group id is used, not the
     * item id.
     */
    private fun article(groupId: Long, articleClass: String) = ArticleModel().apply {
        this.groupId = groupId
        itemId = groupId + 1
        mediaId = 7L
        this.articleClass = articleClass
        largeCoverUrl = BzImage()
    }

    @Test
    fun cachedPostsBecomeViewerItemsAndAnUnknownListIsEmpty() {
        // Clears the cache first, because it is an object that holds its contents across tests.
        VideoListMediaCache.clear()
        VideoListMediaCache.putItems(1L, listOf(article(10L, "Live Replay"), article(20L, "gallery")))
        var loaded: List<MediaViewerItem>? = null
        // Starts as true, so the false asserted below must come from the callback.
        var more = true
        val callback = object : ProfileMediaCallback {
            override fun onSuccess(list: MutableList<MediaViewerItem>, nextHasMore: Boolean) {
                loaded = list
                more = nextHasMore
            }

            override fun onFailure(msgRes: Int) {}
        }

        // The asserts follow with no waiting, so loadItems must call back before it returns.
        VideoListMediaCache.loadItems(1L, callback)
        assertEquals(listOf(MediaViewerType.VIDEO, MediaViewerType.IMAGE), loaded!!.map { it.mediaType })
        assertEquals(listOf(10L, 20L), loaded!!.map { it.group_ID })
        assertEquals("7", loaded!![0].media_ID)
        assertFalse(more)

        VideoListMediaCache.loadItems(2L, callback)
        // An unknown list gives onSuccess with an empty list, not onFailure, which would leave the
        // earlier list in place.
        assertTrue(loaded!!.isEmpty())
    }
}
