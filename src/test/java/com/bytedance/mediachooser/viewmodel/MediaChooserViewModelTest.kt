/*
 * Exercises MediaChooserViewModel against a test MediaStore provider holding three images in two
 * buckets. The tests cover the grid load, a toggled selection, paging past a filtered row and the
 * album list. setUp builds the view model through MediaChooserViewModelFactory, as the chooser
 * page does. Each test starts work and waits for a LiveData value with await.
 */
package com.bytedance.mediachooser.viewmodel

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.bytedance.i18n.mediachooser.utils.LocalMediaLoaderTest
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.BucketInfo
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.model.MediaGroup
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaChooserViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var viewModel: MediaChooserViewModel

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(LocalMediaLoaderTest.GalleryProvider::class.java, MediaStore.AUTHORITY)
        // The dates 100, 200 and 150 give the newest-first order new.jpg, shot.png, old.jpg. The
        // bucket name is the third path segment, so bucket 7 is DCIM and bucket 8 is Shots.
        listOf(Triple("/sdcard/DCIM/old.jpg", 100L, 7), Triple("/sdcard/DCIM/new.jpg", 200L, 7), Triple("/sdcard/Shots/shot.png", 150L, 8))
            .forEach { (path, date, bucket) ->
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValuesOf(
                    "_data" to path, "_size" to 1024L, "date_added" to date, "bucket_id" to bucket,
                    "bucket_display_name" to path.split("/")[2], "mime_type" to "image/jpeg", "width" to 640, "height" to 480))
            }
        val options = MediaChooserOptions(listOf(ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE)))
        // As the chooser page makes it: through its factory.
        viewModel = ViewModelProvider(ViewModelStore(), MediaChooserViewModelFactory(options))
            .get("MediaChooser", MediaChooserViewModel::class.java)
    }

    /**
     * The observer is added before start runs, so no value the started work posts is missed. The
     * main looper is then idled every 10 ms until the latest value satisfies done or 10 seconds
     * pass. The last value seen is returned; last() throws if nothing was ever posted.
     */
    private fun <T> LiveData<T>.await(start: () -> Unit, done: (T) -> Boolean = { true }): T {
        val seen = mutableListOf<T>()
        val observer = Observer<T> { seen.add(it) }
        observeForever(observer)
        start()
        val deadline = System.currentTimeMillis() + 10_000
        while (seen.lastOrNull()?.let(done) != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        return seen.last()
    }

    /**
     * Assumes every group is a MediaInfoViewEntity; any other MediaGroup fails the cast.
     */
    private fun List<MediaGroup>.paths() = map { (it as MediaInfoViewEntity).mediaInfo.path }

    @Test
    fun theGridListsTheMediaStoreImagesNewestFirstAndSelectsOne() {
        val shown = viewModel.getMediaGroups().await({ viewModel.loadMediaInfoList(context, false) })
        assertEquals(listOf("/sdcard/DCIM/new.jpg", "/sdcard/Shots/shot.png", "/sdcard/DCIM/old.jpg"), shown.paths())

        // Index 2 is old.jpg, the oldest. Once toggled it is the only selection, and as the first
        // pick it reports selectedPos 1.
        val old = (shown[2] as MediaInfoViewEntity).mediaInfo
        val selected = viewModel.getMediaGroups().await({ viewModel.toggleMedia(old) })

        assertEquals(listOf(old), viewModel.getSelectedList())
        val status = (selected[2] as MediaInfoViewEntity).selectStatus
        assertEquals(true to 1, status.isSelected to status.selectedPos)
    }

    /** The media store as the device pages it: QUERY_ARG_LIMIT rows from QUERY_ARG_OFFSET on. */
    class PagedGalleryProvider : LocalMediaLoaderTest.GalleryProvider() {
        /**
         * Turns the offset and limit bundle arguments into SQLite's "offset,limit" clause. The
         * clause is passed only when QUERY_ARG_LIMIT is present, so an unpaged query returns all
         * rows. A missing offset reads as 0, and a null bundle is treated as empty.
         */
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancel: CancellationSignal?): Cursor {
            val args = queryArgs ?: Bundle()
            val limit = "${args.getInt(ContentResolver.QUERY_ARG_OFFSET)},${args.getInt(ContentResolver.QUERY_ARG_LIMIT)}"
            return db.query("images", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null,
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit.takeIf { args.containsKey(ContentResolver.QUERY_ARG_LIMIT) })
        }
    }

    @Test
    fun theNextPageGoesOnAfterTheRowsThatTheGridLeavesOut() {
        Robolectric.setupContentProvider(PagedGalleryProvider::class.java, MediaStore.AUTHORITY)
        // A first page of 50 rows whose newest is a cached picture, which the grid leaves out.
        (1..50).map { "/sdcard/Camera/$it.jpg" to it.toLong() }.plus("/sdcard/cache/tmp.jpg" to 1000L).forEach { (path, date) ->
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValuesOf(
                "_data" to path, "_size" to 1024L, "date_added" to date, "bucket_id" to 9,
                "bucket_display_name" to "Camera", "mime_type" to "image/jpeg", "width" to 640, "height" to 480))
        }
        val media = { groups: List<MediaGroup> -> groups.filterIsInstance<MediaInfoViewEntity>().map { it.mediaInfo.path } }
        // The cached tmp.jpg (date 1000) is the newest row and heads the first page, but the grid
        // drops it. The 50-row page therefore shows 49 images.
        viewModel.getMediaGroups().await({ viewModel.loadMediaInfoList(context, false) }) { media(it).size == 49 }

        // The second load must start after all 50 rows of the first page, including the dropped
        // one. Camera 1 is then added, giving all 50 images newest first, none repeated or
        // skipped.
        val shown = viewModel.getMediaGroups().await({ viewModel.loadMediaInfoList(context, false) }) { media(it).size > 49 }

        assertEquals((50 downTo 1).map { "/sdcard/Camera/$it.jpg" }, media(shown))
    }

    @Test
    fun theAlbumListCountsEachFolderAndAnAlbumShowsItsOwnImages() {
        // The wait ends at the first value that contains a BucketInfo; every item in it is then
        // cast to BucketInfo.
        val albums = viewModel.getMediaItems().await({ viewModel.reloadMedia(context) }) { items -> items.any { it is BucketInfo } }
            .map { it as BucketInfo }
        // The first entry counts all three images; DCIM follows with 2 and Shots with 1.
        assertEquals(listOf(3, 2, 1), albums.map { it.imageCount })
        assertEquals(listOf("DCIM", "Shots"), albums.drop(1).map { it.bucketName })

        // albums[2] is Shots, so the grid narrows to its single image.
        val shown = viewModel.getMediaGroups().await({ viewModel.selectBucket(albums[2]) })

        assertEquals(listOf("/sdcard/Shots/shot.png"), shown.paths())
    }
}
