/*
 * Checks that parseToResultItem still hands back a result item when the image file does not exist.
 * The item is built from the stored path, mime type, width, height and date taken.
 */
package com.bytedance.mediachooser.utils

import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.model.ImageInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScopedStorageUtilTest {
    @Test
    fun aPickedImageWhoseFileCannotBeReadIsHandedOnWithItsStoredSize() {
        val image = ImageInfo(
            id = 1, imageWidth = 640, imageHeight = 480, mimeType = "image/jpeg", dateTaken = 5L,
            uri = null, imagePath = "/sdcard/DCIM/missing.jpg"
        )

        // runBlocking waits on the test thread for the conversion to finish.
        val item = runBlocking { image.parseToResultItem("trace", false) }

        assertEquals(MediaChooserPictureResultItem("/sdcard/DCIM/missing.jpg", "image/jpeg", false, 640, 480, 5L), item)
    }
}
