/*
 * Serializes a MixedModel of one trimmed video and one image through GsonProvider as the base type
 * MediaMetaModel, and parses it back. It expects an equal model plus the derived type, id, file
 * paths and durations.
 */
package com.bytedance.i18n.mediaedit.editor.model

import com.bytedance.i18n.ugc.common_model.editor.TrimInfo
import com.ss.android.utils.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaMetaModelJsonTest {
    @Test
    fun mixedModelSurvivesItsJsonStoreWithEachMediaType() {
        val video = SingleVideoModel("/sdcard/a.mp4", 5000L, TrimInfo(1000L, 4000L))
        val image = SingleImageModel("/sdcard/b.jpg")
        val mixed = MixedModel(listOf(video, image))

        // Both calls use the base type, so the JSON must carry enough to come back as a
        // MixedModel.
        val json = GsonProvider.gson.toJson(mixed, MediaMetaModel::class.java)
        val parsed = GsonProvider.gson.fromJson(json, MediaMetaModel::class.java)

        assertEquals(mixed, parsed)
        // The test pins mediaType 7 for a mixed model.
        assertEquals(7, parsed.mediaType)
        // metaId is expected to be the first media's path.
        assertEquals("/sdcard/a.mp4", parsed.metaId)
        assertEquals(listOf("/sdcard/a.mp4", "/sdcard/b.jpg"), parsed.filePaths)
        // The trimmed video counts 3000 ms and the image its fixed 3000 ms.
        assertEquals(3000L, (parsed as MixedModel).mediasList[0].getMediaDurationMS(true))
        // Untrimmed, the video counts its full 5000 ms and the image 3000 ms: 5000 + 3000 = 8000.
        assertEquals(8000L, parsed.getMediaDurationMS(false))
    }
}
