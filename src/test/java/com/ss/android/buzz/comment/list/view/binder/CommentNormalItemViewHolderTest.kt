/*
 * Builds CommentNormalItemViewHolder rows inside a Robolectric activity and checks what a bound
 * comment offers. Each test inflates the holder into a FrameLayout set as the content and binds a
 * Comment with no-op callbacks. It then acts on the row: it reads the reply and repost views, taps
 * the manage hint, or long-presses through the action dialogs to the repost box. Dialogs are read
 * with ShadowDialog.getLatestDialog after idling the main looper, so each step must idle before
 * the next lookup.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.ugc.publish.simplerepost.RepostHostActivity
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemViewRebranding
import com.ss.android.buzz.settings.ICommentLocalSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.R

/** A comment row of the comment list: outside an article's detail it offers reply but no repost. */
@RunWith(RobolectricTestRunner::class)
class CommentNormalItemViewHolderTest {
    @Test
    fun aBoundCommentOffersReplyButNoRepostInTheList() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // Every holder in these tests gets the same constructor values: -1L, "comment_list" and
        // two false flags.
        val holder = CommentNormalItemViewHolder(LayoutInflater.from(activity), parent, -1L, "comment_list", false, false)
        val comment = Comment(id = 7L, userId = 42L, mUserName = "Ann", mText = "Nice post", mReplyCount = 2)

        // Only the comment and the EventParamHelper carry data. The other arguments are a no-op
        // two-argument callback, a predicate that always returns false, null, true and a no-op
        // lambda.
        holder.bind(comment, EventParamHelper(null, "test"), { _, _ -> }, { false }, null, true, {})

        val row = holder.itemView.findViewById<CommentRepostListItemViewRebranding>(R.id.list_item_view)
        assertEquals(View.VISIBLE, row.replyView.visibility)
        // Only the start of the reply view's text is checked against the reply string resource, so
        // anything after it, such as a count, does not matter.
        assertTrue((row.replyView as TextView).text.toString().startsWith(activity.getString(R.string.b7_)))
        assertEquals(View.GONE, row.repostView.visibility)
    }

    @Test
    fun aManagerTapsTheManageHintAndSeesTheGuide() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val holder = CommentNormalItemViewHolder(LayoutInflater.from(activity), parent, -1L, "comment_list", false, false)
        SettingsManager.obtain(ICommentLocalSettings::class).setIsCommentManageHintShown(false) // no long press yet
        // With canDeleteComments set to 1, the row has an action_hint view to tap.
        val comment = Comment(id = 7L, userId = 42L, mUserName = "Ann", mText = "Nice post").apply { canDeleteComments = 1 }
        holder.bind(comment, EventParamHelper(null, "test"), { _, _ -> }, { false }, null, true, {})

        holder.itemView.findViewById<View>(R.id.action_hint).performClick()
        ShadowLooper.idleMainLooper()

        // The guide is the most recent dialog, an AlertDialog whose message must be the
        // comment_manage_guide string.
        val guide = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.comment_manage_guide), guide.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun theLongPressRepostOpensTheRepostBoxOfThePost() {
        // The callbacks are registered on the application before buildActivity, so they are in
        // place when the activity is created.
        ActivityStack.registerCallbacks(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(RepostHostActivity::class.java) // the post's page
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // The article is assigned straight to the view model's property. Its group 5 is the parent
        // group id the repost box must carry.
        ViewModelProvider(activity).get(CommentViewModel::class.java).article = ArticleModel().apply { groupId = 5L }
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val holder = CommentNormalItemViewHolder(LayoutInflater.from(activity), parent, -1L, "comment_list", false, false)
        holder.bind(Comment(id = 7L, userId = 42L, mUserName = "Ann", mText = "Nice post"), EventParamHelper(null, "test"), { _, _ -> }, { false }, null, true, {})

        // A long press on the row opens a list dialog of actions, which can be read only after the
        // looper is idled.
        holder.itemView.performLongClick()
        ShadowLooper.idleMainLooper()
        // Another's top-level comment offers copy, then repost.
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        ShadowLooper.idleMainLooper()
        // Choosing repost opens another dialog, whose cl_repost_with_comment view leads to the
        // repost box.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cl_repost_with_comment).performClick()
        ShadowLooper.idleMainLooper()

        // The box is added to the activity's own fragment manager under "repost_box", and its
        // arguments hold a RepostMetaParam under "repost_params".
        val box = activity.supportFragmentManager.findFragmentByTag("repost_box")!!
        // parentGroupId 5 comes from the view model's article, since the comment itself carries no
        // group id.
        assertEquals(5L, box.requireArguments().getParcelable<RepostMetaParam>("repost_params")!!.parentGroupId)
    }
}
