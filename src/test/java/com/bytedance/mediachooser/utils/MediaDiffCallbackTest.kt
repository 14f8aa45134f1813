/*
 * Checks MediaDiffCallback across two lists passed to update, where the only change is the select
 * status. The item counts as the same item with changed contents, and only the selection payload
 * is reported, so the adapter can rebind just the selection state.
 */
package com.bytedance.mediachooser.utils

import com.bytedance.mediachooser.model.ImageInfo
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import com.bytedance.mediachooser.model.SelectStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MediaDiffCallbackTest {
    @Test
    fun aNewSelectionOrderRebindsOnlyTheSelectionOfTheSameMedia() {
        val image = ImageInfo(id = 1, uri = null, imagePath = "/sdcard/DCIM/1.jpg")
        val callback = MediaDiffCallback()
        // The first update gives the old list and the second the new one; the same image moves
        // from selectedPos 0 to 1.
        callback.update(listOf(MediaInfoViewEntity(image, SelectStatus(1, isSelected = true, selectedPos = 0))))
        callback.update(listOf(MediaInfoViewEntity(image, SelectStatus(1, isSelected = true, selectedPos = 1))))

        assertTrue(callback.areItemsTheSame(0, 0))
        assertFalse(callback.areContentsTheSame(0, 0))
        assertEquals(listOf(MediaDiffCallback.PAYLOAD_SELECTION), callback.getChangePayload(0, 0))
    }
}
