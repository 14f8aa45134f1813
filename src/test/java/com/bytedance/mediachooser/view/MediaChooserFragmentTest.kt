/*
 * Drives the chooser screen end to end. Two images are inserted into a test MediaStore provider,
 * and the activity is started with an intent from MediaChooserActivity.createIntent. The test then
 * waits for the grid to bind both cells. Tapping the second cell selects the older image and shows
 * the badge 1. onNextStep then finishes the activity with RESULT_OK and a MediaChooserResult under
 * "data" that holds that path. Loading and selection run asynchronously, so each step polls with
 * idleUntil.
 */
package com.bytedance.mediachooser.view

import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.core.content.contentValuesOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.mediachooser.utils.LocalMediaLoaderTest
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.viewholder.MediaChooserViewHolder
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class MediaChooserFragmentTest {
    /**
     * Runs queued main-looper tasks, sleeping 10 ms between checks, until done returns true or 10
     * seconds pass. It never fails on timeout; the assertions that follow report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theGridListsTheMediaStoreImagesAndATapSelectsOneThatNextHandsBack() {
        Robolectric.setupContentProvider(LocalMediaLoaderTest.GalleryProvider::class.java, MediaStore.AUTHORITY)
        val context = RuntimeEnvironment.getApplication()
        // new.jpg has the newer date_added (200), so it comes first in the grid and cell 1 holds
        // old.jpg.
        listOf("/sdcard/DCIM/old.jpg" to 100L, "/sdcard/DCIM/new.jpg" to 200L).forEach { (path, date) ->
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValuesOf(
                "_data" to path, "_size" to 1024L, "date_added" to date, "bucket_id" to 7, "bucket_display_name" to "DCIM",
                "mime_type" to "image/jpeg", "width" to 640, "height" to 480))
        }
        val options = MediaChooserOptions(listOf(ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE)))
        // As a page that waits for the picked media opens it.
        val intent = MediaChooserActivity.createIntent(Robolectric.buildActivity(FragmentActivity::class.java).get(), options, null)
        val activity = Robolectric.buildActivity(MediaChooserActivity::class.java, intent).setup().get()
        // single() fails unless the activity hosts exactly one fragment.
        val fragment = activity.supportFragmentManager.fragments.single() as MediaChooserFragment

        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.media_gridview)
        // Waits for both the item count and a bound view holder at position 1, because the adapter
        // can report items before the RecyclerView has laid them out.
        idleUntil { (grid.adapter?.itemCount ?: 0) >= 2 && grid.findViewHolderForAdapterPosition(1) != null }
        val cells = (0 until 2).map { grid.findViewHolderForAdapterPosition(it) as MediaChooserViewHolder }
        assertEquals(2, grid.adapter?.itemCount)

        cells[1].itemView.performClick()
        idleUntil { cells[1].itemView.findViewById<TextView>(R.id.tv_num).text.toString() == "1" }

        // The fragment's view model is kept under MediaChooserFragment.TAG, so this key returns
        // the same instance the fragment uses.
        val viewModel = ViewModelProvider(fragment).get(MediaChooserFragment.TAG, MediaChooserViewModel::class.java)
        assertEquals(listOf("/sdcard/DCIM/old.jpg"), viewModel.getSelectedList().map { it.path })
        assertEquals("1", cells[1].itemView.findViewById<TextView>(R.id.tv_num).text.toString())

        fragment.onNextStep(null) // the selected list's next button
        idleUntil { activity.isFinishing }
        val picked = shadowOf(activity).resultIntent.getParcelableExtra<MediaChooserResult>("data")
        assertEquals(Activity.RESULT_OK to listOf("/sdcard/DCIM/old.jpg"), shadowOf(activity).resultCode to picked?.items?.map { it.filePath })
    }
}
