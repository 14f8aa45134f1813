/*
 * Walks from a post's comment list into one comment's detail against a local server. /comment/list
 * always returns one comment, id 7 with reply_count 2; /comment/reply_list returns whatever
 * replies holds and records its query. openFirstComment builds the activity, seeds the view model,
 * shows the list dialog, waits for rows, clicks the first row and returns the detail fragment's
 * RecyclerView. Each test sets replies before calling it, because the reply request is sent once
 * the detail opens.
 */
package com.ss.android.buzz.comment.detail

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
import com.ss.android.buzz.comment.launcher.BuzzCommentListDialogFragment
import com.ss.android.buzz.comment.launcher.CommentDetailDialogFragment
import com.ss.android.buzz.comment.list.ErrorItem
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** Tapping a comment in a post's comment list opens its detail, which shows the replies that the server gives. */
@RunWith(RobolectricTestRunner::class)
class CommentDetailTest {
    private lateinit var server: LocalServer
    /**
     * Query string of the last reply_list request; empty until one arrives.
     */
    private var replyQuery = ""
    /**
     * Body returned for reply_list. It is read when the request arrives, so it must be set before
     * the detail opens.
     */
    private var replies = ""

    @Before
    fun startServer() {
        server = LocalServer().answer("/comment/list") {
            "{\"cursor\":1,\"has_more\":false,\"data\":[{\"id\":7,\"user_id\":1,\"user_name\":\"Ann\",\"text\":\"Nice post\",\"reply_count\":2}]}"
        }.answer("/comment/reply_list") { exchange ->
            replyQuery = exchange.requestURI.query ?: ""
            replies
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Collects the text of every TextView under view, depth first; views that are neither TextView
     * nor ViewGroup add nothing. Rows exist only after layout, so callers lay the list out first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lays the list out, so that its rows bind, until done says that it shows what it should. */
    private fun await(list: RecyclerView, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // A do-while, so the looper is idled and the list laid out at least once even when done is
        // already true.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // The RecyclerView creates row views only when measured and laid out; exactly 1080 by
            // 1920 gives it room for several rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // The sleep gives the asynchronous load time between passes. After 10 seconds the loop
            // stops, and the caller's assertion reports what was shown.
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    /** Opens the post's comment list, as the post does, taps its first comment and gives the detail's list. */
    private fun openFirstComment(): RecyclerView {
        InitFrescoTask().run()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup() runs, ahead of any view inflation.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        ViewModelProvider(activity).get(CommentViewModel::class.java).setArticle(ArticleModel().apply { groupId = 42L; itemId = 43L })
        val dialog = BuzzCommentListDialogFragment.newInstance(0L)
        dialog.show(activity.supportFragmentManager, BuzzCommentListDialogFragment.CommentContextParams(42L, 43L, 0))
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        // The list fragment's root view is itself the RecyclerView, hence the direct cast.
        val list = dialog.childFragmentManager.findFragmentByTag("comment_list_fragment")!!.requireView() as RecyclerView
        await(list) { (list.adapter?.itemCount ?: 0) > 0 }

        // Clicking the first laid-out row, comment 7, adds the detail dialog as a child of the
        // list dialog.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detailDialog = dialog.childFragmentManager.findFragmentByTag("comment_detail_dialog") as CommentDetailDialogFragment
        // The detail fragment lives in the detail dialog's own child fragment manager, under its
        // own tag.
        val detail = detailDialog.childFragmentManager.findFragmentByTag("comment_detail_fragment_tag") as CommentDetailFragment
        return detail.requireView().findViewById(R.id.comment_list)
    }

    @Test
    fun tappingACommentShowsItsRepliesFromTheServer() {
        replies = "{\"cursor\":2,\"has_more\":false,\"data\":[" +
            "{\"id\":70,\"user_id\":2,\"user_name\":\"Bob\",\"text\":\"First reply\",\"reply_to_comment_id\":7}," +
            "{\"id\":71,\"user_id\":3,\"user_name\":\"Cy\",\"text\":\"Second reply\",\"reply_to_comment_id\":7}]}"
        val list = openFirstComment()
        // Waits for at least four adapter items. The assertions below then require the parent
        // comment and both replies among the shown texts.
        await(list) { (list.adapter?.itemCount ?: 0) >= 4 }

        // The reply request must name the tapped comment 7 and the post's group 42. If it does
        // not, the query itself is the failure message.
        assertTrue(replyQuery, replyQuery.contains("comment_id=7") && replyQuery.contains("group_id=42"))
        val shown = texts(list)
        assertTrue(shown.toString(), shown.any { it.contains("Nice post") } && shown.any { it.contains("First reply") } && shown.any { it.contains("Second reply") })
    }

    @Test
    fun aFailedReplyLoadEndsTheDetailWithARetryRow() {
        // An unparsable body makes the reply load fail.
        replies = "not a reply page"
        val list = openFirstComment()
        // A lambda, so each call reads the adapter's current items rather than a snapshot.
        val rows = { (list.adapter as MultiTypeAdapter).items }
        // Waits until the last item is an ErrorItem, that is, until the failure has been added as
        // a row at the end.
        await(list) { rows().lastOrNull() is ErrorItem }

        // The trailing error row must offer retry.
        assertTrue(rows().toString(), (rows().last() as ErrorItem).showRetry)
    }
}
