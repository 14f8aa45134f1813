/*
 * Seeds the ProfileRecorder for feed 42 with two album cards and a has-more status. It then checks
 * that MediaViewerViewModel.loadUserMedia returns those cards through resultLiveData. A cursor of
 * "0" returns both cards in order, 7 then 8, with hasMore true. A cursor of "3000" keeps only card
 * 8, scored 1.0, and drops card 7, scored 3.0.
 */
package com.ss.android.buzz.photoviewer

import android.os.Looper
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.profile.recorder.ProfileRecorder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The media viewer opened from a profile's gallery pages through the pictures that gallery loaded. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerViewModelTest {
    /**
     * hotTime becomes the card's rankScore, the value that decides which cards a cursor keeps.
     */
    private fun album(groupId: Long, hotTime: Double) =
        BuzzProfileAlbumCardModel(groupId = groupId, image = BzImage(), rankScore = hotTime)

    @Test
    fun theProfileGalleryPagesThroughItsLoadedPicturesOlderThanTheCursor() {
        ClassRegistry.require(ProfileRecorder::class.java).apply {
            // Binds feed 42 so that onFeedResult and the later loadUserMedia calls, which also
            // pass 42, refer to the same feed.
            bindFeed(1, "gallery", "42")
            onFeedResult("42", CardDataList(mutableListOf(album(7, 3.0), album(8, 1.0)), ExtendStatus().apply { setHasMore(true) }))
        }
        val viewModel = MediaViewerViewModel()

        viewModel.loadUserMedia("42", "0")
        // Idling the main looper delivers the posted result before the LiveData value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(7L, 8L), viewModel.resultLiveData.value!!.mediaItems.map { it.group_ID })
        assertEquals(true, viewModel.resultLiveData.value!!.hasMore)

        viewModel.loadUserMedia("42", "3000")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(8L), viewModel.resultLiveData.value!!.mediaItems.map { it.group_ID })
    }
}
