/*
 * Puts two BuzzProfileAlbumCardBinder cells into a RecyclerView that is measured by hand and
 * checks a tap and the remove marker. A headless gallery fragment owns both the GalleryViewModel
 * the test observes and the binder's lifecycle, so a tap on a cell is expected to reach that same
 * ViewModel's openGalleryEvent.
 */
package com.ss.android.buzz.card.albumcard

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** The profile gallery's album cells: a tap asks the gallery to open the item; a dropped post is marked. */
@RunWith(RobolectricTestRunner::class)
class BuzzProfileAlbumCardBinderTest {

    @Test
    fun aTappedItemOpensInTheGalleryAndADroppedOneIsMarked() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val gallery = Fragment()
        // Added without a container, so it has a lifecycle and a ViewModel store but no view;
        // commitNow makes it ready before the ViewModel is requested.
        activity.supportFragmentManager.beginTransaction().add(gallery, "gallery").commitNow()
        val opened = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so every event posted to this fragment-scoped
        // ViewModel lands in opened.
        ViewModelProvider(gallery).get(GalleryViewModel::class.java).openGalleryEvent.observeForever { opened += it }
        val shown = BuzzProfileAlbumCardModel(albumId = "a", groupId = 1L, image = BzImage())
        // Only the second cell carries an item with a droppedCode; the first has no item at all.
        val dropped = BuzzProfileAlbumCardModel(albumId = "b", groupId = 2L, image = BzImage()).apply {
            item = ArticleModel().apply { droppedCode = "3" }
        }
        // The gallery tab registers the binder with its own fragment as the owner.
        val binder = BuzzProfileAlbumCardBinder(EventParamHelper(null, "test"), ProfileAlbumCardOption("9"), LongSparseArray())
        // Passes the same fragment that scopes the observed ViewModel.
        binder.bindLifecycleOwner(gallery)
        val feed = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = SafeMultiTypeAdapter().apply {
                register(BuzzProfileAlbumCardModel::class.java, binder)
                items = listOf(shown, dropped)
            }
        }
        activity.setContentView(feed)
        // Measuring and laying out by hand makes the RecyclerView create and bind its children
        // now; exactly 300 wide and at most 1000 tall must leave room for both cells.
        feed.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        feed.layout(0, 0, 300, feed.measuredHeight)
        // Destructuring needs at least two laid-out children; with fewer, component2 throws.
        val (first, second) = (0 until feed.childCount).map { feed.getChildAt(it) }

        first.performClick()
        // Exactly one open event is expected, carrying the tapped model's uniqueKey.
        assertEquals(listOf(shown.uniqueKey()), opened)
        assertEquals(View.GONE, first.findViewById<View>(R.id.iv_post_remove).visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.iv_post_remove).visibility)
    }
}
