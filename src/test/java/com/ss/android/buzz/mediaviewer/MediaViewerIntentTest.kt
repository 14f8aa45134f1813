/*
 * Checks that buildMediaViewerCardModel reads back what putFeedMediaViewerCommonModel wrote, after
 * the extras make a round trip through a Parcel as a started activity would receive them. In the
 * first case a two-picture post is tapped at index 1. The test expects the position, batch id,
 * scene and page index flag, plus one item per picture in order. In the second case the extras are
 * empty, and the test expects a single loading item at position 0.
 */
package com.ss.android.buzz.mediaviewer

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.media_viewer.MediaViewerType
import com.ss.android.buzz.media_viewer.putFeedMediaViewerCommonModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The media viewer reads back, from its intent, what a feed post's picture put in when tapped. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerIntentTest {
    /**
     * Each image has one URL and fixed dimensions, so the items are compared by URL alone.
     */
    private fun image(name: String) = BzImage(urlList = listOf(UrlListItem("https://example.com/$name.jpg")), width = 600, height = 400)

    /** The intent as the started activity gets it: its extras go through a parcel. */
    private fun delivered(extras: Bundle): Intent {
        val parcel = Parcel.obtain()
        try {
            // Writing the whole Intent serializes the extras the way delivery does, so a value
            // that cannot be parceled would fail at this step.
            Intent().putExtras(extras).writeToParcel(parcel, 0)
            // Rewinds to the start so createFromParcel reads from the first byte written.
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel)
        } finally {
            // Recycling in finally returns the parcel to its pool even when reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun postWithTwoPicturesOpensAtTheTappedOne() {
        val post = ArticleModel().apply {
            groupId = 7L
            imageList = listOf(image("first"), image("second"))
        }
        // Index 1 is the second picture, and "batch-1" and "feed" are just carried through to the
        // model.
        val extras = Bundle().apply { putFeedMediaViewerCommonModel(post, "batch-1", 1, "feed") }

        val model = delivered(extras).buildMediaViewerCardModel()

        assertEquals(1, model.position)
        assertEquals("batch-1", model.batchCacheId)
        assertEquals("feed", model.scene)
        // The page index is expected to show for this two-picture post.
        assertTrue(model.needShowPageIndex)
        val items = model.mediaItemList.allMediaItem
        assertEquals(listOf("https://example.com/first.jpg", "https://example.com/second.jpg"), items.map { it.imageInfo.url })
        // Every item carries the post's groupId, 7, whichever picture it holds.
        assertEquals(listOf(7L, 7L), items.map { it.group_ID })
    }

    @Test
    fun intentWithoutPicturesShowsTheLoadingPage() {
        // An empty bundle carries no post, position or scene.
        val model = delivered(Bundle()).buildMediaViewerCardModel()

        assertEquals(0, model.position)
        // With no pictures the list still holds exactly one item, of type LOADING, so the viewer
        // has a page to show.
        assertEquals(listOf(MediaViewerType.LOADING), model.mediaItemList.allMediaItem.map { it.mediaType })
    }
}
