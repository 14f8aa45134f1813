/*
 * Inflates PostCommentBar from a ViewStub in a Robolectric activity and binds it to a stub
 * CommentActionHelper whose only effect is counting prepareForInput calls. When comments are
 * allowed, a tap must open the comment input with the bar's hint, prepare the helper once and
 * write event params. When comments are off, a tap must show the off message on the bar and as a
 * toast, without opening the input.
 */
package com.ss.android.buzz.comment.view.comment_bottom

import android.os.Looper
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentActionHelper
import com.ss.android.buzz.comment.PkComment
import com.ss.android.buzz.comment.list.model.CommentListResp
import com.ss.android.commentdialog.CommentContent
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import world.social.group.video.share.R

/** The comment bar under a post opens the comment input on a tap, or says that comments are off. */
@RunWith(RobolectricTestRunner::class)
class PostCommentBarTest {
    /**
     * Counts prepareForInput calls. JUnit makes a new test instance for each test, so it starts at
     * 0 each time.
     */
    private var prepared = 0

    /**
     * Each other member returns an empty or null value, so the bar sees no comment list, no
     * selection, and a publish that completes with null.
     */
    private val actionHelper = object : CommentActionHelper {
        override fun getEventParamHelper(): EventParamHelper? = null
        override fun getEventParams(): Map<String, Any?> = emptyMap()
        override fun ensureCommentGroupId() {}
        override fun prepareForInput() { prepared++ }
        override fun setMultiSelectMode(activity: FragmentActivity, enable: Boolean) {}
        override fun getMultiSelectState(): LiveData<Boolean> = MutableLiveData()
        override fun getSelectedCommentIds(): LiveData<List<Long>> = MutableLiveData()
        override fun getCommentList(): LiveData<CommentListResp> = MutableLiveData()
        override fun setArticle(article: ArticleModel?) {}
        override fun prepare() {}
        override fun setEventParamHelper(eventParamHelper: EventParamHelper?) {}
        override fun publish(content: CommentContent, pkComment: PkComment?): Deferred<Comment?> = CompletableDeferred(null)
    }

    private fun bindBar(activity: AppCompatActivity, supportComment: Boolean, helper: EventParamHelper): PostCommentBar {
        // The root holds only a ViewStub with id view_stub_post_comment, and PostCommentBar is
        // built on that root.
        val root = FrameLayout(activity).apply { addView(ViewStub(activity).apply { id = R.id.view_stub_post_comment }) }
        activity.setContentView(root)
        return PostCommentBar(root).apply {
            // setCommentInfo runs before bind, with an article that has 3 comments.
            setCommentInfo(ArticleModel().apply { commentNum = 3 })
            // supportComment sets which case a test covers, and "Say something" is the hint the
            // input must show.
            bind(helper, activity, activity.supportFragmentManager, actionHelper, supportComment, false, false, null, "Say something", null, null)
        }
    }

    @Test
    fun aTapOpensTheCommentInputTitledAsTheBarSays() {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val helper = EventParamHelper(null, "test")
        val bar = bindBar(activity, true, helper)

        bar.getPostCommentLayout().performClick()
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        val input = activity.supportFragmentManager.findFragmentByTag("BuzzCommentDialogFragment") as DialogFragment
        assertEquals("Say something", input.requireView().findViewById<EditText>(R.id.et_comment).hint.toString())
        // One tap prepares the helper exactly once.
        assertEquals(1, prepared)
        // The tap writes comment_area and if_zero_comment into the same EventParamHelper passed to
        // bind. With commentNum 3, if_zero_comment is "0".
        assertEquals("comment_action_bar", helper.getString("comment_area", ""))
        assertEquals("0", helper.getString("if_zero_comment", ""))
    }

    @Test
    fun onAPostThatTakesNoCommentsATapOnlySaysSo() {
        InitFrescoTask().run()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // supportComment is false, so the post takes no comments.
        val bar = bindBar(activity, false, EventParamHelper(null, "test"))

        bar.getPostCommentLayout().performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val off = activity.getString(R.string.mh)
        // With comments off, the bar's text view shows the off string resource, and the latest
        // toast shows the same text.
        assertEquals(off, bar.getPostCommentLayout().findViewById<TextView>(R.id.comment_bar_text).text.toString())
        assertEquals(off, (ShadowToast.getLatestToast().view as TextView).text.toString())
        // No comment input fragment is added.
        assertNull(activity.supportFragmentManager.findFragmentByTag("BuzzCommentDialogFragment"))
    }
}
