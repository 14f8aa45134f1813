package com.ss.android.buzz.comment

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.view.CommentMultiListTabLayout
import com.ss.android.commentdialog.CommentContent
import com.ss.android.commentdialog.CommentDialogConfig
import com.ss.android.commentdialog.CommentDialogFactory
import com.ss.android.commentdialog.CommentDialogListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.input.CommentInputParams
import com.ss.android.input.ReplyInputConfig

/**
 * The comment module's service: builds and shows comment lists, inputs and dialogs.
 */
interface CommentConfig {
    /**
     * The view a comment list shows when it has no comments; null for the default one.
     */
    val emptyLayoutView: View?

    fun createCommentListFragment(
        groupId: Long,
        itemId: Long,
        replyId: Long,
        autoScroll: Boolean,
        isReply: Boolean,
        time: Long,
        scene: String,
        showInput: Boolean,
        eventParamHelper: EventParamHelper?
    ): Fragment?

    fun createFragment(groupId: Long, itemId: Long): Fragment?

    fun createGroupFragment(groupId: Long, replyId: Long, scene: String): Fragment?

    /** Shows fragment, a comment page of the post that context names, in fragmentManager. */
    fun showFragment(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        context: CommentConfig2,
        isBackClicked: Boolean,
        isReplace: Boolean
    )

    /** The same, telling gifSelectResult the GIF the reader picks there. */
    fun showFragmentWithGifResult(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        context: CommentConfig2,
        isBackClicked: Boolean,
        isReplace: Boolean,
        gifSelectResult: CommentSheetCallback
    )

    /** The comment list dialog of type for the layer config; onCommentDeleted hears a deletion. */
    fun createCommentDialog(
        activity: FragmentActivity,
        manager: FragmentManager,
        config: DialogConfig,
        type: Int,
        onCommentDeleted: ((Boolean) -> Unit)?
    ): DialogFragment?

    /** The same, with the page's event params and the options of the list. */
    fun createCommentDialogWithHelper(
        activity: FragmentActivity,
        manager: FragmentManager,
        eventParamHelper: EventParamHelper,
        config: DialogConfig,
        extraConfig: CommentOptions?,
        type: Int,
        onCommentDeleted: ((Boolean) -> Unit)?
    ): DialogFragment?

    /** Binds the list tabs of a post to its pager; the listener hears the tabs' counts change. */
    fun bindTabLayoutWithPager(
        tabLayout: CommentMultiListTabLayout,
        activity: FragmentActivity,
        groupId: Long,
        itemId: Int,
        replyId: Int,
        openFrom: Int,
        viewPager: ViewPager2
    ): CommentEventListener?

    fun createSpannableContent(
        highlight: Boolean,
        context: Context,
        content: String,
        richSpan: List<RichSpan.RichSpanItem>?,
        contentMaxLines: Int,
        spanColor: Int
    ): SpannableStringBuilder

    fun showCommentInput(
        activity: AppCompatActivity,
        requestFocus: Boolean,
        type: Int,
        comment: Comment?,
        eventParamHelper: EventParamHelper
    )

    fun showReplyInput(activity: AppCompatActivity, requestFocus: Boolean, comment: Comment?, eventHelper: EventParamHelper)

    fun openArticleComments(
        article: ArticleModel,
        groupId: Long,
        scene: String,
        eventParamHelper: EventParamHelper,
        fragmentManager: FragmentManager
    )

    fun shouldShowCommentDialog(
        comment: Comment?,
        context: Context,
        fragmentManager: FragmentManager,
        disableTranslate: Boolean
    ): Boolean

    fun getDefaultTab(): Int?

    fun createCommentActionHelper(activity: FragmentActivity): CommentActionHelper?

    /** The same, under the name the fast comment box and the repost publisher use. */
    fun createActionHelper(activity: FragmentActivity): CommentActionHelper? = createCommentActionHelper(activity)

    /**
     * Tells the user how posting a comment went: comment is the posted one, null when it failed;
     * extra is what the input passed on. The module's own answer; none by default.
     */
    fun onCommentPublished(comment: Comment?, context: Context, fragmentManager: FragmentManager, extra: Map<String, Any>?) {
    }

    /** Tells the user how the comment posted with a repost went; true when it was posted. */
    fun handleComment(comment: Comment?, context: Context, fragmentManager: FragmentManager, disableTranslate: Boolean): Boolean {
        onCommentPublished(comment, context, fragmentManager, null)
        return comment != null
    }

    fun createSceneFragment(type: Int, scene: String, eventParamHelper: EventParamHelper?): Fragment?

    /** The comment input of a scene, for the user whose post it is; the module's scene fragment. */
    fun createFragment(userId: Long, scene: String): Fragment? = createSceneFragment(0, scene, null)

    /** Preloads a page of a post's comments (from cursor, count of them) before its list opens. */
    fun loadComments(cursor: Int, itemId: Long, groupId: Long, mediaId: Long, count: Int, replyId: Long, time: Long) =
        prefetchGroup(groupId.toString())

    /** The same as [createCommentActionHelper], under the name the comment panel uses. */
    fun getActionHelper(activity: FragmentActivity): CommentActionHelper? = createCommentActionHelper(activity)

    /** Shows the comment list of article; the same as [openArticleComments] for its group. */
    fun showCommentList(
        article: ArticleModel,
        replyId: Long,
        scene: String,
        eventParamHelper: EventParamHelper,
        fragmentManager: FragmentManager
    ) = openArticleComments(article, article.groupId, scene, eventParamHelper, fragmentManager)

    /** The group that the comment phases logged next belong to. */
    fun setGroupId(groupId: String) = prefetchGroup(groupId)

    /** Logs a phase of opening the comments of a group. */
    fun logEvent(groupId: String, phaseName: String) = preloadGroupPhase(groupId, phaseName)

    fun reportCommentStat(
        position: Int,
        groupId: Long,
        itemId: Long,
        commentId: Long,
        openFrom: Int,
        timestamp: Long,
        duration: Long
    )

    fun prefetchGroup(groupId: String)

    fun preloadGroupPhase(groupId: String, phaseName: String)

    fun trackGroupScene(groupId: String, scene: String)

    /**
     * Deletes the selected comments, or comment when not in selection mode.
     */
    fun deleteComments(
        activity: AppCompatActivity,
        isSelectionMode: Boolean,
        position: Int,
        comment: Comment?,
        eventParamHelper: EventParamHelper
    )

    /**
     * Reports the selected comments, or comment when not in selection mode.
     */
    fun reportComments(
        activity: AppCompatActivity,
        isSelectionMode: Boolean,
        comment: Comment?,
        eventParamHelper: EventParamHelper
    )

    /**
     * Opens the reply input over activity for the comment of options, with the event params that
     * config carries, else eventParamHelper.
     */
    fun launch(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        eventParamHelper: EventParamHelper,
        config: ReplyInputConfig,
        options: CommentOptions?
    ) {
        (activity as? AppCompatActivity)?.let {
            showReplyInput(it, true, options?.comment, config.eventParamHelper ?: eventParamHelper)
        }
    }

    /**
     * Opens the comment input over activity, on the panel that action names (1 the input, 2 emoji,
     * 3 picture, 4 GIF), as the comment bar's params say. What the reader sends is posted to the post
     * of the activity's comment list through the module's action helper; with no helper nothing is
     * posted and the input stays open.
     */
    fun launchInput(activity: FragmentActivity, fragmentManager: FragmentManager, params: CommentInputParams, action: Int = 1) {
        val article = ViewModelProviders.of(activity).get(CommentViewModel::class.java).article
        val actionHelper = createActionHelper(activity)?.apply {
            setArticle(article)
            setEventParamHelper(params.eventParamHelper)
        }
        ClassRegistry.require(CommentDialogFactory::class.java, 635, 1).show(
            fragmentManager,
            CommentDialogConfig().apply {
                hint = params.commentTitle ?: params.hint
                groupId = article?.groupId?.toString()
                eventParamHelper = params.eventParamHelper
            },
            object : CommentDialogListener {
                override suspend fun onSubmit(content: CommentContent): Boolean =
                    actionHelper?.publish(content, null)?.await() != null
            },
            action
        ) {}
    }

    /**
     * The comment module's GIF panel for a group and item; null where the module offers none, and
     * then no panel shows.
     */
    fun createGifPanel(groupId: Long, itemId: Long): Fragment? = null

    /** Shows a panel that [createGifPanel] gave; the callback hears the GIF the reader picks. */
    fun showGifPanel(
        panel: Fragment,
        fragmentManager: FragmentManager,
        options: CommentConfig2,
        fullScreen: Boolean,
        showKeyboard: Boolean,
        callback: CommentSheetCallback
    ) {
    }
}
