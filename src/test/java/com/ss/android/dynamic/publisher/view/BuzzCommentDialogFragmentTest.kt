/*
 * Opens the comment dialog through CommentDialogFactory in a bare activity, with a listener that
 * records submissions and a callback that records the Boolean it gets. One test sends typed text,
 * one counts the emojis in the emoji bar, and one picks a GIF from a stubbed search sheet. Each
 * test opens its own dialog, and the GIF test shuts its server down in a finally block.
 */
package com.ss.android.dynamic.publisher.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.commentdialog.CommentContent
import com.ss.android.commentdialog.CommentDialogConfig
import com.ss.android.commentdialog.CommentDialogFactory
import com.ss.android.commentdialog.CommentDialogListener
import com.ss.android.dynamic.publisher.emoji.view.EmojiBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzCommentDialogFragmentTest {
    /**
     * Records what onSubmit receives; the onSubmit result of true lets the dialog clear its input.
     */
    private val sent = mutableListOf<String>()
    /**
     * Collects each Boolean passed to the callback given to show.
     */
    private val shown = mutableListOf<Boolean>()

    private fun openDialog(action: Int = 1): DialogFragment {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val listener = object : CommentDialogListener {
            override suspend fun onSubmit(content: CommentContent): Boolean {
                sent.add(content.text())
                return true
            }
        }
        // show returns a nullable fragment; the test asserts it exists through !!.
        val dialog = ClassRegistry.require(CommentDialogFactory::class.java, 635, 1).show(
            activity.supportFragmentManager,
            CommentDialogConfig().apply { groupId = "7" },
            listener,
            action
        ) { shown.add(it) }!!
        // The dialog is added by a transaction and may post work, so both are flushed before the
        // caller looks at its views.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun theDialogSendsTheTypedTextAndClearsTheInput() {
        val dialog = openDialog()

        val input = dialog.requireView().findViewById<EditText>(R.id.et_comment)
        // The surrounding spaces must be trimmed: "  nice post " goes out as "nice post".
        input.setText("  nice post ")
        dialog.requireView().findViewById<View>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("nice post"), sent)
        assertEquals("", input.text.toString())
        // The first value sent to the callback must be true.
        assertTrue(shown.first())
    }

    @Test
    fun theEmojiBarShowsTheDefaultEmojisThatTheAppShips() {
        val bar = openDialog().requireView().findViewById<EmojiBar>(R.id.emoji_bar)

        // Only ImageView children count, so other children of the bar don't change the count of 8.
        val emojis = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<ImageView>()
        assertEquals(8, emojis.size)
    }

    @Test
    fun aGifPickedInTheGifSheetGoesIntoTheComment() {
        val server = LocalServer().answer("/materials/search_gif") {
            "{\"message\":\"success\",\"data\":{\"gif_list\":[{\"gifkey\":\"k1\",\"thumb\":{\"uri\":\"u1\"," +
                "\"url\":\"https://gif.example/1.gif\",\"width\":200,\"height\":100}}]}}"
        }.start()
        try {
            val dialog = openDialog(action = 4) // the post page's GIF button
            // Action 4 opens a separate GIF sheet, tagged comment_gif, in the activity's fragment
            // manager next to the comment dialog.
            val sheet = dialog.requireActivity().supportFragmentManager.findFragmentByTag("comment_gif") as DialogFragment
            val gifs = sheet.requireView().findViewById<RecyclerView>(R.id.gif_comment_list)
            // The trending GIFs are fetched from the IO pool.
            val deadline = System.currentTimeMillis() + 5000
            // Each round idles the main looper for results and then measures (1080 px wide, at
            // most 2000 high) and lays out the list by hand so the first row can be bound; the
            // wait gives up after 5 s.
            while (gifs.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.gif_image_view) == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
                gifs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
                gifs.layout(0, 0, 1080, gifs.measuredHeight)
            }
            gifs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.gif_image_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // A picked GIF must show as a thumbnail in the comment dialog and close the sheet.
            assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.pic_thumbnail).visibility)
            assertTrue(!sheet.isAdded)
        } finally {
            server.stop()
        }
    }
}
