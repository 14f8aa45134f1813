/*
 * Shows BuzzCommentListDialogFragment in a Robolectric activity against a local server whose
 * /comment/list returns two comments, 7 "Nice post" and 8 "Agreed", and records each request's
 * query. The first test waits for the adapter to fill, lays the list out so that rows bind, then
 * checks that the query carries the post's ids and that both texts appear. The second shows the
 * dialog with group id 0 and checks that it removes itself.
 */
package com.ss.android.buzz.comment.launcher

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.framework.CommentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** A post's comment list dialog asks the server for the post's comments and shows each one as a row. */
@RunWith(RobolectricTestRunner::class)
class CommentListDialogTest {
    private lateinit var server: LocalServer
    /**
     * Query string of the last comment list request; empty until one arrives.
     */
    private var query = ""

    @Before
    fun startServer() {
        server = LocalServer().answer("/comment/list") { exchange ->
            query = exchange.requestURI.query ?: ""
            "{\"comment_count\":2,\"cursor\":2,\"has_more\":false,\"data\":[" +
                "{\"id\":7,\"user_id\":1,\"user_name\":\"Ann\",\"text\":\"Nice post\"}," +
                "{\"id\":8,\"user_id\":2,\"user_name\":\"Bob\",\"text\":\"Agreed\"}]}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun openingAPostsCommentsListsTheCommentsThatTheServerGives() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        ViewModelProvider(activity).get(CommentViewModel::class.java).setArticle(ArticleModel().apply { groupId = 42L; itemId = 43L })
        val dialog = BuzzCommentListDialogFragment.newInstance(0L)
        // show takes the fragment manager and CommentContextParams of group 42, item 43 and 0,
        // which repeat the ids set on the view model.
        dialog.show(activity.supportFragmentManager, BuzzCommentListDialogFragment.CommentContextParams(42L, 43L, 0))
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        // The list fragment is a child of the dialog, and its root view is the RecyclerView.
        val list = dialog.childFragmentManager.findFragmentByTag("comment_list_fragment")!!.requireView() as RecyclerView
        // Polls every 20 ms, for up to 10 seconds, until the adapter has any item, idling the main
        // looper so that the loaded page is delivered.
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The RecyclerView creates the row views that texts reads only after measure and layout;
        // 1080 by 1920 fits both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        assertTrue(query.contains("group_id=42") && query.contains("item_id=43"))
        // Two items for two comments: for this page, with has_more false, the adapter holds no
        // extra header or footer row.
        assertEquals(2, list.adapter!!.itemCount)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.any { it.contains("Nice post") } && shown.any { it.contains("Agreed") })
    }

    @Test
    fun aDialogOpenedWithoutAPostClosesItself() {
        // This test runs no Fresco init and seeds no view model; it goes straight to showing the
        // dialog.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val dialog = BuzzCommentListDialogFragment.newInstance(0L)
        // The params carry group id 0 with item id 43.
        dialog.show(activity.supportFragmentManager, BuzzCommentListDialogFragment.CommentContextParams(0L, 43L, 0))
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        // isAdded is false once the transactions and the looper have run, so the dialog removed
        // itself while starting.
        assertFalse(dialog.isAdded)
    }
}
