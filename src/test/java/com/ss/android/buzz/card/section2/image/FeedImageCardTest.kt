/*
 * Runs the path from the Popular feed to the media viewer. A local server answers the stream with
 * one image post of list style 40 that has two pictures and 420 impressions. The test waits for
 * the card list, lays out the RecyclerView, and checks the first card's media height, its two
 * cover children and a shown "420" text. It then taps the second picture and builds the viewer
 * from the intent the main activity started. It checks that the pager is on page 1 and that the
 * shown image view draws the yellow picture's colour at its centre. Native graphics mode makes the
 * drawn bitmap hold real pixels.
 */
package com.ss.android.buzz.card.section2.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvabex.touchtileimageview.CatchExceptionViewPager
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.home.BuzzHomeTabFragment
import com.ss.android.buzz.home.category.popular.PopularFeedFragment
import com.ss.android.buzz.mediaviewer.MediaViewerArticleActivity
import com.ss.android.buzz.mediaviewer.MediaViewerPagerAdapter
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.io.File
import java.time.Duration

/** An image post's card on Popular shows its pictures and views; a tapped picture opens the media viewer, which shows it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedImageCardTest {
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** One of the server stand-in's solid pictures, which the image pipeline reads from its file. */
    private fun picture(name: String) = File("../stubs/server/img/$name.png").absolutePath

    /**
     * Builds one image_list entry as JSON: the url is the absolute path from picture(), each
     * picture is declared 600 by 400, and uri repeats the name.
     */
    private fun image(name: String) =
        "{\"url_list\":[{\"url\":\"${picture(name)}\"}],\"width\":600,\"height\":400,\"uri\":\"$name\"}"

    @Test
    fun anImagePostsCardShowsItsPicturesAndATapOpensTheViewerShowingThatPicture() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":40,\"group_id\":102,\"item_id\":102," +
                "\"title\":\"Two pictures\",\"impression_count\":420,\"image_list\":[${image("orange")},${image("yellow")}]}],\"has_more\":false}}"
        }.start()
        val main = Robolectric.buildActivity(BuzzMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<BuzzHomeTabFragment>().single()
        val page = home.childFragmentManager.fragments.filterIsInstance<PopularFeedFragment>().single { it.isResumed }
        // Waits up to 20 seconds for the stream result, sleeping 20 ms and draining the main
        // looper each round; on timeout the later lookups fail rather than hang.
        val deadline = System.currentTimeMillis() + 20_000
        while (page.feedViewModel.cardListData.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val list = page.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        // The stream returns only this post and the list is laid out from the top, so child 0 is
        // its card.
        val card = list.getChildAt(0)

        assertTrue(card.findViewById<View>(R.id.section_card_media_view).height > 0)
        val pictures = card.findViewById<ViewGroup>(R.id.feed_item_cover)
        assertEquals(2, pictures.childCount)
        // findViewsWithText fills the list with views whose text contains "420"; at least one of
        // them must be shown.
        assertTrue(ArrayList<View>().also { card.findViewsWithText(it, "420", View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown })

        // Clicks the image inside the second cover child, so the viewer is expected to open at
        // index 1.
        pictures.getChildAt(1).findViewById<View>(R.id.image).performClick()
        // Robolectric records the started intent without launching it, so the test builds the
        // viewer activity from that intent itself.
        val intent = shadowOf(main).nextStartedActivity
        val viewer = Robolectric.buildActivity(MediaViewerArticleActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val pager = viewer.get().findViewById<CatchExceptionViewPager>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        val photo = (pager.adapter as MediaViewerPagerAdapter).getCurrentPrimaryItem() as PhotoViewerFragment
        val imageView = photo.requireView().findViewById<View>(R.id.image_view)
        // Advances the main looper's clock by 20 ms per round, for up to 10 seconds, until the
        // photo's image view is shown.
        val until = System.currentTimeMillis() + 10_000
        while (!imageView.isShown && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        val drawn = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
        imageView.draw(Canvas(drawn))
        // The pictures are solid, so pixel (0,0) of the yellow file gives its colour; the drawn
        // centre must match it, which tells it apart from the orange first picture.
        assertEquals(BitmapFactory.decodeFile(picture("yellow")).getPixel(0, 0), drawn.getPixel(drawn.width / 2, drawn.height / 2))

        // Takes the viewer through pause, stop and destroy so it does not outlive the test.
        viewer.pause().stop().destroy()
    }
}
