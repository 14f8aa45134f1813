/*
 * Goes from a post's comment list to one comment's detail and then to its likers, against a local
 * server with three routes: one comment (id 7, digg_count 2), an empty reply page, and a like list
 * of Dee and Eve whose query is recorded. The test reaches each screen through nested child
 * fragment managers: list dialog, detail dialog, detail fragment, then the like_list fragment.
 * Lookups are lambdas, run again on each poll, because each fragment and its view appear only
 * after the looper runs.
 */
package com.ss.android.buzz.comment.likes

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.detail.CommentDetailFragment
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.launcher.BuzzCommentListDialogFragment
import com.ss.android.buzz.comment.launcher.CommentDetailDialogFragment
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
import world.social.group.video.share.goOnline

/** Tapping the like count of a comment on its detail page opens the users who liked it, as the server lists them. */
@RunWith(RobolectricTestRunner::class)
class CommentLikesTest {
    private lateinit var server: LocalServer
    /**
     * Query of the last like_list request; empty until the like list asks.
     */
    private var likesQuery = ""

    @Before
    fun startServer() {
        server = LocalServer().answer("/comment/list") {
            "{\"cursor\":1,\"has_more\":false,\"data\":[{\"id\":7,\"user_id\":1,\"user_name\":\"Ann\",\"text\":\"Nice post\",\"digg_count\":2}]}"
        }.answer("/comment/reply_list") {
            "{\"cursor\":1,\"has_more\":false,\"data\":[]}"
        }.answer("/comment/like_list") { exchange ->
            likesQuery = exchange.requestURI.query ?: ""
            "{\"message\":\"success\",\"data\":{\"has_more\":false,\"offset\":2,\"users\":[" +
                "{\"user_id\":21,\"name\":\"Dee\",\"followers_count\":5},{\"user_id\":22,\"name\":\"Eve\",\"followers_count\":9}]}}"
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

    /** Lays the list out, so that its rows bind, until done says that it shows what it should. */
    private fun await(list: () -> RecyclerView?, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // list may return null while the fragment has no view yet. Measure and layout are then
            // skipped, and only the looper is idled.
            list()?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list()?.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    @Test
    fun tappingACommentsLikeCountListsTheUsersWhoLikedIt() {
        InitFrescoTask().run()
        goOnline()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        ViewModelProvider(activity).get(CommentViewModel::class.java).setArticle(ArticleModel().apply { groupId = 42L; itemId = 43L })
        val dialog = BuzzCommentListDialogFragment.newInstance(0L)
        dialog.show(activity.supportFragmentManager, BuzzCommentListDialogFragment.CommentContextParams(42L, 43L, 0))
        activity.supportFragmentManager.executePendingTransactions()
        // Looked up again on each call, because the list fragment's view exists only after the
        // dialog's transactions run. Until then as? gives null rather than throwing.
        val comments = { dialog.childFragmentManager.findFragmentByTag("comment_list_fragment")?.view as? RecyclerView }
        // Waits on childCount, the laid-out row views, rather than on adapter items, because the
        // next line clicks a row view.
        await(comments) { (comments()?.childCount ?: 0) > 0 }
        comments()!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detailDialog = dialog.childFragmentManager.findFragmentByTag("comment_detail_dialog") as CommentDetailDialogFragment
        val detail = detailDialog.childFragmentManager.findFragmentByTag("comment_detail_fragment_tag") as CommentDetailFragment
        val replies = { detail.view?.findViewById<RecyclerView>(R.id.comment_list) }
        // Waits until the first row of the detail list holds the basic_action_item_text view,
        // which the next step taps.
        await(replies) { replies()?.getChildAt(0)?.findViewById<View>(R.id.basic_action_item_text) != null }

        // Tapping this view of the first detail row opens the like list.
        replies()!!.getChildAt(0).findViewById<View>(R.id.basic_action_item_text).performClick()
        // The likers' RecyclerView sits two levels down. A like_list fragment is in the detail's
        // child manager, and inside it is the fragment tagged BuzzLikeListDialog.TAG, whose
        // comment_list view is the list.
        val likers = {
            val likes = detail.childFragmentManager.findFragmentByTag("like_list")
            likes?.childFragmentManager?.findFragmentByTag(BuzzLikeListDialog.TAG)?.view?.findViewById<RecyclerView>(R.id.comment_list)
        }
        // Waits until "Eve", the second user, is a whole TextView text. contains on the list
        // matches exact strings, not substrings.
        await(likers) { likers()?.let { texts(it).contains("Eve") } == true }

        // The like request must name comment 7. If it does not, the query itself is the failure
        // message.
        assertTrue(likesQuery, likesQuery.contains("comment_id=7"))
        val shown = texts(likers()!!)
        assertTrue(shown.toString(), shown.contains("Dee") && shown.contains("Eve"))
    }
}
