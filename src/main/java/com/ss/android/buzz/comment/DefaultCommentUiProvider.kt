/*
 * Supplies a CommentConfig whose members do no comment UI work: fragments, dialogs and listeners
 * come back null, text comes back empty, the dialog check is false, and the show, input, delete,
 * report, stat and preload calls return at once. Callers therefore have to read each null as
 * "nothing to show" and guard before using it. Only createCommentActionHelper has any effect,
 * because it goes through the activity's ViewModelProvider. No member reads state that another one
 * writes, so the calls can be made in any order.
 */
package com.ss.android.buzz.comment

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.view.CommentMultiListTabLayout
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.comment.CommentConfig2 as CommentContext
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * No-op implementation: creates nothing and returns empty or null results, except the action
 * helper, which is the activity's comment view model.
 */
@ServiceBinding(CommentConfig::class)
class DefaultCommentUiProvider : CommentConfig {
    /**
     * It is a val set to null once, so it stays null for the provider's whole life.
     */
    override val emptyLayoutView: View? = null

    /**
     * This returns null for every argument, even when autoScroll or showInput is true, so a caller
     * must check for null before it adds the result to a transaction.
     */
    override fun createCommentListFragment(
        groupId: Long,
        itemId: Long,
        replyId: Long,
        autoScroll: Boolean,
        isReply: Boolean,
        time: Long,
        scene: String,
        showInput: Boolean,
        eventParamHelper: EventParamHelper?
    ): Fragment? = null

    override fun createFragment(groupId: Long, itemId: Long): Fragment? = null

    override fun createGroupFragment(groupId: Long, replyId: Long, scene: String): Fragment? = null

    /**
     * Each call gives a new, empty builder; content, richSpan and highlight are ignored, so the
     * shown text is blank rather than the raw content string.
     */
    override fun createSpannableContent(highlight: Boolean, context: Context, content: String, richSpan: List<RichSpan.RichSpanItem>?, contentMaxLines: Int, spanColor: Int) = SpannableStringBuilder()

    /**
     * The fragment is never added to fragmentManager, so isReplace and isBackClicked change
     * nothing.
     */
    override fun showFragment(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        context: CommentContext,
        isBackClicked: Boolean,
        isReplace: Boolean
    ) {
    }

    override fun showCommentInput(
        activity: AppCompatActivity,
        requestFocus: Boolean,
        type: Int,
        comment: Comment?,
        eventParamHelper: EventParamHelper
    ) {
    }

    override fun showReplyInput(
        activity: AppCompatActivity,
        requestFocus: Boolean,
        comment: Comment?,
        eventHelper: EventParamHelper
    ) {
    }

    override fun openArticleComments(
        article: ArticleModel,
        groupId: Long,
        scene: String,
        eventParamHelper: EventParamHelper,
        fragmentManager: FragmentManager
    ) {
    }

    /**
     * This returns false for any input, including a null comment, so callers that branch on it
     * always take the path with no dialog.
     */
    override fun shouldShowCommentDialog(
        comment: Comment?,
        context: Context,
        fragmentManager: FragmentManager,
        disableTranslate: Boolean
    ): Boolean = false

    /**
     * Null means this provider gives no default tab index.
     */
    override fun getDefaultTab(): Int? {
        return null
    }

    /**
     * No dialog exists, so onCommentDeleted is never called.
     */
    override fun createCommentDialog(
        activity: FragmentActivity,
        manager: FragmentManager,
        config: DialogConfig,
        type: Int,
        onCommentDeleted: ((Boolean) -> Unit)?
    ): DialogFragment? {
        return null
    }

    /**
     * Like createCommentDialog, this returns null whatever extraConfig holds, and the callback is
     * never called.
     */
    override fun createCommentDialogWithHelper(
        activity: FragmentActivity,
        manager: FragmentManager,
        eventParamHelper: EventParamHelper,
        config: DialogConfig,
        extraConfig: CommentOptions?,
        type: Int,
        onCommentDeleted: ((Boolean) -> Unit)?
    ): DialogFragment? {
        return null
    }

    /**
     * tabLayout and viewPager stay unbound, and with a null listener no comment events can be
     * received.
     */
    override fun bindTabLayoutWithPager(
        tabLayout: CommentMultiListTabLayout,
        activity: FragmentActivity,
        groupId: Long,
        itemId: Int,
        replyId: Int,
        openFrom: Int,
        viewPager: ViewPager2
    ): CommentEventListener? {
        return null
    }

    /**
     * ViewModelProvider keys the view model to the activity's ViewModelStore, so repeated calls
     * for one activity share a single CommentViewModel, which lives through configuration changes
     * and is cleared only when the activity finishes for good.
     */
    override fun createCommentActionHelper(activity: FragmentActivity): CommentActionHelper? {
        return ViewModelProvider(activity).get(CommentViewModel::class.java)
    }

    override fun createSceneFragment(
        type: Int,
        scene: String,
        eventParamHelper: EventParamHelper?
    ): Fragment? = null

    /**
     * Nothing is deleted; position and comment are ignored.
     */
    override fun deleteComments(
        activity: AppCompatActivity,
        isSelectionMode: Boolean,
        position: Int,
        comment: Comment?,
        eventParamHelper: EventParamHelper
    ) {
    }

    override fun reportComments(
        activity: AppCompatActivity,
        isSelectionMode: Boolean,
        comment: Comment?,
        eventParamHelper: EventParamHelper
    ) {
    }

    /**
     * No statistic is recorded, so the timestamp and duration values are dropped.
     */
    override fun reportCommentStat(
        position: Int,
        groupId: Long,
        itemId: Long,
        commentId: Long,
        openFrom: Int,
        timestamp: Long,
        duration: Long
    ) {
    }

    /**
     * groupId is not used; the same holds for the two group calls that follow.
     */
    override fun prefetchGroup(groupId: String) {
    }

    override fun preloadGroupPhase(groupId: String, phaseName: String) {
    }

    override fun trackGroupScene(groupId: String, scene: String) {
    }

    /**
     * Like showFragment, this shows nothing, and gifSelectResult never receives a result.
     */
    override fun showFragmentWithGifResult(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        context: CommentContext,
        isBackClicked: Boolean,
        isReplace: Boolean,
        gifSelectResult: CommentSheetCallback
    ) {
    }
}
