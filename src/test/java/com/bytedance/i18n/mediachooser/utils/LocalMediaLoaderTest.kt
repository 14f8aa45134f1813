/*
 * Stands in a SQLite-backed ContentProvider for the device media store, inserts two images, and
 * asks LocalMediaLoader for a page of the all-images bucket. The provider hands the loader's
 * projection, selection, arguments and sort order straight to SQLite, so the loader's real query
 * runs against these rows. The test expects both rows counted and the newer image listed first.
 */
package com.bytedance.i18n.mediachooser.utils

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserConstants
import com.bytedance.mediachooser.model.MediaChooserVfType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalMediaLoaderTest {
    /** The device's media store: one table of images, queried with real SQL. */
    open class GalleryProvider : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, which lives as long as this
         * provider instance.
         */
        protected val db = SQLiteDatabase.create(null).apply {
            // The columns are the ones the inserted rows fill.
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER, " +
                "bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, width INTEGER, height INTEGER)")
        }

        override fun onCreate() = true
        /**
         * Returns the given URI with the new row id appended, as a media store insert does.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        /**
         * The URI is ignored: every query goes to the single images table with the caller's own
         * clauses.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
            db.query("images", projection, selection, args, null, null, sortOrder)
        /**
         * Type, update and delete are not used by the loader in this test, so they stub out.
         */
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun theGalleryListsTheImagesOfTheMediaStoreNewestFirst() {
        // Registers under MediaStore.AUTHORITY, so resolver calls to media URIs reach this
        // provider.
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        val context = RuntimeEnvironment.getApplication()
        // Both images share bucket 7, and their date_added values are 100 and 200, so the order
        // shows which one the loader puts first.
        listOf("/sdcard/DCIM/old.jpg" to 100L, "/sdcard/DCIM/new.jpg" to 200L).forEach { (path, date) ->
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValuesOf(
                "_data" to path, "_size" to 1024L, "date_added" to date, "bucket_id" to 7, "bucket_display_name" to "DCIM",
                "mime_type" to "image/jpeg", "width" to 640, "height" to 480))
        }
        val option = ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE)

        // queryImagePage suspends, so runBlocking waits for the page; the page size is 50, which
        // is more than the two rows.
        val page = runBlocking { LocalMediaLoader().queryImagePage(context, option, MediaChooserConstants.allImagesBucketId, 50) }

        // rawCursorCount counts every row the query returned: both images.
        assertEquals(2, page.rawCursorCount)
        // Newest first: date_added 200 comes before 100.
        assertEquals(listOf("/sdcard/DCIM/new.jpg", "/sdcard/DCIM/old.jpg"), page.mediaList.map { it.path })
    }
}
