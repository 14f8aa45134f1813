/*
 * Opens the pure-photo media viewer through the profile photo route, with extras holding only the
 * page index flag and a list of two picture URLs and no post. It checks that the pager has two
 * pages, that the current one is a photo fragment and that the index text reads 1/2. It then
 * drives the same activity through pause, stop and destroy, so anything thrown while leaving fails
 * the test.
 */
package com.ss.android.buzz.mediaviewer

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.alvabex.touchtileimageview.CatchExceptionViewPager
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

/** Pictures of no post (an avatar, a comment's picture) open through //buzz/profile/photo, and the page leaves cleanly. */
@RunWith(RobolectricTestRunner::class)
class MediaViewerPurePhotoActivityTest {
    @Test
    fun theProfilePhotoRouteShowsThePicturesWithTheirIndex() {
        val extras = Bundle().apply {
            // The extras use literal key strings, which have to match the keys the activity reads.
            putBoolean("need_show_page_index", true)
            // createItemListFromImages turns plain URLs into the parcelable item list, one item
            // per URL, in order.
            putParcelable("media_viewer_item_list", MediaViewerUtils.createItemListFromImages(listOf("https://example.com/a.jpg", "https://example.com/b.jpg")))
        }
        val intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//buzz/profile/photo").withParam(extras).b()
        assertNotNull(intent)

        // Keeping the controller lets the test move this same activity through its later lifecycle
        // stages.
        val controller = Robolectric.buildActivity(MediaViewerPurePhotoActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<CatchExceptionViewPager>(R.id.view_pager)
        assertEquals(2, pager.adapter?.count)
        assertTrue((pager.adapter as MediaViewerPagerAdapter).getCurrentPrimaryItem() is PhotoViewerFragment)
        // The index reads the current page plus one over the page count, so page 0 of 2 shows 1/2.
        assertEquals("1/2", activity.findViewById<TextView>(R.id.tv_num).text.toString())
        controller.pause().stop().destroy()
    }
}
