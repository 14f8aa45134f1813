/*
 * Tests EditorStoreImpl against the EditorStoreDB database. A model inserted gets an id. The row
 * read back straight from the DAO keeps the media path and the sticker fields. An update under the
 * same id gives both the row and getModel the new sticker list, and image stickers keep their path
 * and ratio. DAO queries run inside withContext(Dispatchers.IO). The last test touches no
 * database; it checks that adding a sticker clears a model's transcode file path.
 */
package com.bytedance.i18n.ugc.vestatestore

import com.bytedance.i18n.mediaedit.editor.createFromImage
import com.bytedance.i18n.mediaedit.editor.getImageStickers
import com.bytedance.i18n.mediaedit.editor.getTranscodeFilePath
import com.bytedance.i18n.mediaedit.editor.model.ImageStickerModel
import com.bytedance.i18n.mediaedit.editor.model.NormalTextParam
import com.bytedance.i18n.mediaedit.editor.model.NormalTextStickerModel
import com.bytedance.i18n.mediaedit.editor.model.SingleImageModel
import com.bytedance.i18n.mediaedit.editor.updateTranscodeFilePath
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.vestatestore.repo.EditorStoreDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditorStoreImplTest {
    /**
     * A text sticker with the given text, a fixed colour, alignment and font id, and an empty
     * typeface path. offsetX and rotation are set after construction, so the test also sees that
     * these survive storage.
     */
    private fun textSticker(text: String) = NormalTextStickerModel(
        textParams = NormalTextParam(text = text, textColor = -1, alignType = 1, typefacePath = "", fontId = "f1")
    ).apply {
        offsetX = 0.25F
        rotation = 30F
    }

    @Test
    fun editorStateIsStoredInTheDatabaseAndUpdatedUnderItsId() = runBlocking {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val model = createFromImage("/sdcard/a.jpg")
        model.stickers.add(textSticker("hello"))

        // insertModel returns the id the row is stored under, and the later reads and the update
        // all use it.
        val id = EditorStoreImpl.insertModel(model)
        val stored = withContext(Dispatchers.IO) {
            EditorStoreDB.database.getEditorStoreDao().queryById(id)!!.editorDataModel
        }
        // mediaMeta is cast to SingleImageModel, so the cast fails if it was stored as another
        // type.
        assertEquals("/sdcard/a.jpg", (stored.mediaMeta as SingleImageModel).filePath)
        val sticker = stored.stickers.single() as NormalTextStickerModel
        assertEquals("hello", sticker.textParams.text)
        // The floats are compared exactly, so 0.25 and 30 must come back unchanged.
        assertEquals(0.25F, sticker.offsetX)
        assertEquals(30F, sticker.rotation)

        model.stickers.add(textSticker("world"))
        // The same model object, now with a second sticker, is written under the same id.
        EditorStoreImpl.updateModel(id, model)
        val updated = withContext(Dispatchers.IO) {
            EditorStoreDB.database.getEditorStoreDao().queryById(id)!!.editorDataModel
        }
        // The row under the id now holds both stickers, and getModel reads the same count.
        assertEquals(2, updated.stickers.size)
        assertEquals(2, EditorStoreImpl.getModel(id)!!.stickers.size)
    }

    @Test
    fun aStoredImageStickerIsFoundWithItsRatio() = runBlocking {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val model = createFromImage("/sdcard/a.jpg")
        // whRatio is a pair of floats, here 0.5 and 0.25, and the sticker also carries its own
        // image path.
        model.stickers.add(ImageStickerModel(whRatio = 0.5F to 0.25F, imagePath = "/sdcard/s.png"))

        val id = EditorStoreImpl.insertModel(model)
        val stored = withContext(Dispatchers.IO) {
            EditorStoreDB.database.getEditorStoreDao().queryById(id)!!.editorDataModel
        }
        // getImageStickers must find exactly one image sticker in the model read back.
        val sticker = stored.getImageStickers().single()
        assertEquals("/sdcard/s.png", sticker.imagePath)
        assertEquals(0.5F to 0.25F, sticker.whRatio)
    }

    @Test
    fun transcodedFileIsDroppedOnceTheModelIsEditedAgain() {
        val model = createFromImage("/sdcard/a.jpg")
        model.updateTranscodeFilePath("/sdcard/out.mp4")
        assertEquals("/sdcard/out.mp4", model.getTranscodeFilePath())

        model.stickers.add(textSticker("hello"))
        // Adding a sticker is enough to clear the transcode path set just before.
        assertNull(model.getTranscodeFilePath())
    }
}
