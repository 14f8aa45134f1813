/*
 * Checks getFilteredSequence on two images that differ only in where their file sits: one is under
 * an app cache folder and one is in the camera album. With the default option only the album image
 * passes. With includeCacheMedia set, both pass in their original order.
 */
package com.bytedance.mediachooser.utils

import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.model.ImageInfo
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.model.MediaInfo2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaFilterTest {
    /**
     * A path inside the app's cache directory, which the filter treats as cache media.
     */
    private val cached = ImageInfo(id = 1, uri = null, imagePath = "/data/user/0/app/cache/1.jpg")
    private val album = ImageInfo(id = 2, uri = null, imagePath = "/sdcard/DCIM/2.jpg")
    private val media = sequenceOf<MediaInfo2>(cached, album)

    @Test
    fun mediaInACacheFolderShowsOnlyWhenTheOptionIncludesIt() {
        val albumOnly = ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE)
        assertEquals(listOf(album), media.getFilteredSequence(albumOnly).toList())

        val withCache = ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE, includeCacheMedia = true)
        assertEquals(listOf(cached, album), media.getFilteredSequence(withCache).toList())
    }
}
