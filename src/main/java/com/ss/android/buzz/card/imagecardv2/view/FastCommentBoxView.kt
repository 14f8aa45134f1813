/*
 * A feed card's comment entry box that opens the comment dialog and publishes comments from it.
 * Construction reads a mode attribute (1 selects the expanded PK layout), inflates the matching
 * layout and sets up the placeholder and impression tracking. bind then attaches the article data,
 * event parameters and the hosting RecyclerView, and installs click handlers that call
 * showCommentDialog with an action code. The dialog's submit path checks login, publishes through
 * a comment action helper and, in expanded mode, posts a local comment event before the server
 * result arrives. A job created on attach and cancelled on detach scopes the delayed scroll and
 * the publish follow-ups.
 */
package com.ss.android.buzz.card.imagecardv2.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionFrameLayout
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightWatcher
import com.ss.android.article.ugc.vemaker.edit.text.edit.SoftKeyboardPopup
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.section2.commonsection.fastcomment.FastCommentData
import com.ss.android.buzz.comment.PkComment
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.buzz.comment.CommentHintConfig
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.event.bus.FeedEventBus
import com.ss.android.buzz.section.action.AnimationStartAction
import com.ss.android.buzz.section.action.AnimationStopAction
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarTracker
import com.ss.android.buzz.util.CommentUtils
import com.ss.android.commentdialog.CommentContent
import com.ss.android.commentdialog.CommentDialogConfig
import com.ss.android.commentdialog.CommentDialogFactory
import com.ss.android.commentdialog.CommentDialogListener
import com.ss.android.dynamic.publisher.view.BuzzCommentDialogFragment
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class FastCommentBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleImpressionFrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Computed once, when the companion is first used, so a later change of rebrandingOptIn
         * does not change it: 48dp when opted in, otherwise 40dp. It is the final height of the
         * expand animation.
         */
        val collapsedHeight =
            (if (rebrandingOptIn) 48 else 40).dp().toInt()
    }

    private var avatarView: AvatarView? = null
    private var commentData: FastCommentData? = null
    private var picButton: View? = null
    private var emojiButton: View? = null
    private var gifButton: View? = null
    private var spicyCommentText: SSTextView? = null
    private var commentPanel: BuzzCommentDialogFragment? = null
    private var recyclerView: RecyclerView? = null
    private var statisticsRecorder: EventParamHelper? = null
    /**
     * Read from the styled attribute in initView before the layout is inflated; 1 means expanded
     * and any other value, including the default 0, means collapsed.
     */
    private var commentBoxMode = 0
    private var textEditor: SoftKeyboardPopup? = null
    private lateinit var coroutineJob: Job
    private var expandAnimator: ValueAnimator? = null
    /**
     * Holds the last content that passed the login check in onSubmit; it is only written here.
     */
    private var pendingContent: CommentContent? = null
    private var commentConfig: PkComment? = null
    /**
     * Reused by smoothScrollToInput for this view's own screen position, so each scroll overwrites
     * the previous values.
     */
    private val screenLocation = IntArray(2)
    private val animDuration = 300L

    private val exceptionHandler = ExceptionHandler()

    /**
     * Property initializers run in declaration order before the init block below, so this hint and
     * exceptionHandler are ready when initView reads them.
     */
    val placeholderText = (
        ClassRegistry.require(CommentHintConfig::class.java, 463, 2)
        ).fastCommentHint

    init {
        initView(attrs, defStyleAttr)
    }

    /**
     * Logs any uncaught coroutine failure instead of letting it reach the thread; only the scroll
     * coroutine installs it.
     */
    private class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CoreUtils.logger.error(exception)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh SupervisorJob on each attach is needed because the previous one is cancelled on
        // detach and cannot start new coroutines; launches in this class expect the view to have
        // been attached first.
        coroutineJob = SupervisorJob()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here drops a pending scroll and any publish follow-up that is still waiting,
        // and stops a running expand animation.
        coroutineJob.cancel()
        expandAnimator?.cancel()
    }

    private fun getLayoutId(): Int {
        return if (isExpanded()) {
            R.layout.feed_pk_fast_comment_layout
        } else {
            RebrandingHelper.select(
                R.layout.feed_section_fast_comment_apparent_layout,
                R.layout.feed_section_rebranding_fast_comment_apparent_layout
            )
        }
    }

    private fun isExpanded() = commentBoxMode == 1

    fun getCategory() = commentData?.category ?: ""

    // Scrolls the list so that this box ends up just above the comment panel's input and emoji bar.
    private fun smoothScrollToInput() {
        // Uses the view's job, so the scroll is dropped if the view detaches during the delay.
        CoroutineScope(coroutineJob + ThreadPools.mainDispatcher() + exceptionHandler).launch {
            // The delay gives the comment panel time to lay out its input and emoji bar before
            // their positions are read.
            delay(150)
            val screenLocation2 = IntArray(2)
            getLocationOnScreen(screenLocation)
            commentPanel?.inputLayout?.getLocationOnScreen(screenLocation2)
            val commentBoxTopMargin = commentPanel?.emojiBar?.measuredHeight ?: 0
            // If there is no panel or input layout, the second array keeps its zero value and no
            // scroll happens.
            if (screenLocation2[1] != 0) {
                // Example: box top at 1200, box 100 tall, input top at 900, emoji bar 100 tall gives
                // dy 500, leaving the box bottom at 800, just above the emoji bar.
                recyclerView?.smoothScrollBy(
                    0,
                    screenLocation[1] + height - screenLocation2[1] + commentBoxTopMargin,
                    null,
                    300
                )
            }
        }
    }

    /**
     * Elvis binds tighter than ||, so this is (own article) || (repost disabled) || expanded. A
     * missing article counts as not own, and a missing actionControl counts as repost enabled; for
     * example, an article by someone else with repost enabled in collapsed mode gives false.
     */
    private fun isFastCommentEnabled(): Boolean {
        return commentData?.article?.let { BuzzItemHelper.isOwnArticle(it) }
            ?: false || !(commentData?.article?.actionControl?.resolveEnableRepost() ?: true) || isExpanded()
    }

    private fun updateBackground() {
        // Only pkValue 1 and 2 swap the content background; any other value or a null config
        // leaves the inflated one.
        when (commentConfig?.pkValue) {
            1 -> findViewById<LinearLayout>(R.id.comment_content_layout).background =
                ContextCompat.getDrawable(context, R.drawable.ze)

            2 -> findViewById<LinearLayout>(R.id.comment_content_layout).background =
                ContextCompat.getDrawable(context, R.drawable.zd)
        }
    }

    fun startExpandAnimation() {
        if (expandAnimator?.isRunning == true) {
            return
        }
        // Height animates from 0 to collapsedHeight over 300ms; a second call while running is
        // ignored.
        expandAnimator = ValueAnimator.ofInt(0, collapsedHeight).setDuration(animDuration).also {
            // Alpha follows elapsed time linearly, for example 150ms gives 0.5, while the height
            // follows the animator's interpolated value.
            it.addUpdateListener { valueAnimator ->
                updateContainerHeight(
                    valueAnimator.animatedValue as? Int ?: 0,
                    valueAnimator.currentPlayTime.toFloat() / animDuration
                )
            }
            it.start()
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    val container = findViewById<FrameLayout>(R.id.fast_comment_container)
                    // Forces the full height if the last update left the container short of
                    // collapsedHeight.
                    if (container.layoutParams.height < collapsedHeight) {
                        updateContainerHeight(collapsedHeight, 1.0f)
                    }
                    // The show event is tracked only when part of the box is actually on screen
                    // once the animation ends.
                    if (getGlobalVisibleRect(Rect())) {
                        InteractionBarTracker.trackCommentBoxShow(
                            commentData?.article?.groupId, commentData?.article?.imprId, getCategory()
                        )
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }
    }

    /**
     * All three steps act on the same container; the explicit requestLayout makes the new height
     * take effect.
     */
    private fun updateContainerHeight(height: Int, alpha: Float) {
        findViewById<FrameLayout>(R.id.fast_comment_container).layoutParams.height = height
        findViewById<FrameLayout>(R.id.fast_comment_container).alpha = alpha
        findViewById<FrameLayout>(R.id.fast_comment_container).requestLayout()
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        // Without attrs, the mode stays collapsed.
        attrs?.let {
            val styledAttributes: TypedArray = context.obtainStyledAttributes(
                it,
                intArrayOf(R.attr.a),
                defStyleAttr,
                0
            )
            commentBoxMode = styledAttributes.getInt(0, 0)
            styledAttributes.recycle()
        }
        // The layout depends on commentBoxMode, so the attribute must be read first.
        FrameLayout.inflate(context, getLayoutId(), this)
        avatarView = findViewById(R.id.fast_comment_avatar)
        picButton = findViewById(R.id.fast_comment_pic_btn)
        emojiButton = findViewById(R.id.fast_comment_emoji_btn)
        gifButton = findViewById(R.id.fast_comment_gif_btn)
        spicyCommentText = findViewById(R.id.tv_spicy_feed_comment)
        clipChildren = true
        // The impression callback reports the show event only when the box becomes visible, not
        // when it is hidden.
        setImpressionListener {
            if (it) {
                InteractionBarTracker.trackCommentBoxShow(
                    commentData?.article?.groupId, commentData?.article?.imprId, getCategory()
                )
            }
        }
        // A blank configured hint falls back to the string resource.
        spicyCommentText?.text =
            if (placeholderText.isNotBlank()) {
                placeholderText
            } else {
                context.resources?.getString(R.string.bab)
            }
    }

    fun bind(
        fastCommentData: FastCommentData,
        eventParamHelper: EventParamHelper?,
        recycler: RecyclerView?
    ) {
        // Data and config are replaced on each bind, so a recycled view always acts on the latest
        // item.
        this.commentData = fastCommentData
        this.commentConfig = fastCommentData.pkCommentInfo

        // Caches the article under its group id so other screens can look it up.
        commentData?.article?.let { ArticleCache.put(it.groupId, it, true) }

        statisticsRecorder = eventParamHelper
        // Expanded mode styles the background from the PK config; collapsed mode instead records
        // the feed view position.
        if (isExpanded()) {
            updateBackground()
        } else {
            statisticsRecorder?.put("comment_view_position", "feed")
        }

        statisticsRecorder?.put("comment_area", "feed")
        statisticsRecorder?.put("comment_position", "feed")
        // Reports 1 when the comment count is zero or unknown, and 0 when it is positive.
        statisticsRecorder?.put("if_zero_comment", if ((commentData?.article?.commentNum ?: 0) > 0) 0 else 1)
        this.recyclerView = recycler
        avatarView?.loadAvatar(
            ClassRegistry.require(AccountService::class.java, 299, 1).avatarUrl,
            "feed", "feed_fast_comment", R.drawable.nl
        )
        // Action codes used by showCommentDialog and handleAction: 1 for the whole box, 2 emoji, 3
        // picture, 4 gif.
        setOnClickListener {
            showCommentDialog(1)
        }
        emojiButton?.setOnClickListener {
            showCommentDialog(2)
            eventParamHelper?.let {
                ClassRegistry.require(CommentEventReporter::class.java, 466, 2).reportMediaButtonClick(it)
            }
        }
        picButton?.setOnClickListener {
            showCommentDialog(3)
            eventParamHelper?.let {
                ClassRegistry.require(CommentEventReporter::class.java, 466, 2).reportMediaButtonClick(it)
            }
        }
        // The gif button shows only when both the hint config and the feed settings allow gif
        // comments; its click handler is set either way.
        if (ClassRegistry.require(CommentHintConfig::class.java, 463, 2).isGifCommentEnabled() &&
            SettingsProvider.obtain(IFeedSettings::class).fastCommentGifEnable()
        ) {
            gifButton?.visibility = View.VISIBLE
        } else {
            gifButton?.visibility = View.GONE
        }
        gifButton?.setOnClickListener {
            showCommentDialog(4)
        }
    }

    /**
     * Emoji (2) scrolls right away because it opens no keyboard. Every other action creates a
     * keyboard popup once per view, reuses it, and scrolls each time the keyboard appears.
     */
    private fun handleAction(action: Int) {
        if (action == 2) {
            smoothScrollToInput()
        } else {
            val activity = commentData?.containerFragment?.activity ?: return
            // Nothing is set up when the container fragment or its activity is gone.
            textEditor = textEditor ?: SoftKeyboardPopup(activity).also {
                it.setListener(object : KeyboardHeightWatcher.Listener {
                    override fun onKeyboardShown(height: Int) {
                        smoothScrollToInput()
                    }

                    override fun onKeyboardHidden(height: Int) {
                    }
                })
            }
        }
    }

    /**
     * Returns silently when there is no bound data, container fragment or activity, so clicks
     * before bind do nothing.
     */
    private fun showCommentDialog(action: Int) {
        val commentDataNonNull = commentData
        commentDataNonNull?.let { data ->
            val fragment = data.containerFragment ?: return
            val activity = fragment.activity ?: return
            // The helper may be null; then no comment is published and commentFuture stays null in
            // onSubmit.
            val commentActionHelper = ClassRegistry.require(CommentConfig::class.java, 465, 2)
                .createActionHelper(activity)?.apply {
                    this.setArticle(commentData?.article)
                    prepare()
                    this.setEventParamHelper(EventParamHelper(statisticsRecorder, "CommentViewModel-list"))
                }
            val dialogFactory = ClassRegistry.require(CommentDialogFactory::class.java, 635, 1)
            // Keeps the shown dialog only if it is a BuzzCommentDialogFragment; otherwise
            // commentPanel becomes null and the scroll finds no input to align with.
            commentPanel = dialogFactory.show(
                fragment.childFragmentManager,
                CommentDialogConfig().apply {
                    this.setFastCommentEnabled(isFastCommentEnabled())
                    this.setHint(context.resources?.getString(R.string.bab))
                    this.setGroupId(commentData?.article?.groupId.toString())
                    this.setEventParamHelper(statisticsRecorder)
                },
                object : CommentDialogListener {

                    // Returns whether the user is logged in; publishing, the local event and the
                    // follow-ups happen only on true.
                    override suspend fun onSubmit(content: CommentContent): Boolean {
                        val hasLogin = AccountUtils.checkLoginAsync(activity, "comment").await()
                        if (hasLogin) {
                            pendingContent = content
                            val commentFuture = commentActionHelper
                                ?.let { it.publish(content, commentConfig) }

                            // Expanded mode posts a locally built comment straight away so the
                            // list can show it before the server answers. The event uses pkValue
                            // as the sticky position, defaulting to 1, and -1 for missing ids.
                            if (isExpanded()) {
                                val localComment =
                                    CommentUtils.buildComment(content, commentData)
                                val stickyPosition = commentConfig?.pkValue ?: 1
                                FeedEventBus.post(
                                    BuzzEvent.CommentPublishEvent(
                                        stickyPosition,
                                        commentData?.article?.groupId ?: -1,
                                        commentData?.article?.itemId ?: -1,
                                        true,
                                        localComment.id,
                                        localComment
                                    )
                                )
                                // After the server result arrives, it runs the published callback
                                // and posts the comment event only for a non-null comment.
                                CoroutineScope(coroutineJob + ThreadPools.mainDispatcher()).launch {
                                    commentFuture?.await()?.let {
                                        ClassRegistry.require(CommentConfig::class.java, 465, 2)
                                            .onCommentPublished(
                                                it,
                                                context,
                                                fragment.parentFragmentManager,
                                                content.extra
                                            )
                                        CommentUtils.postCommentEvent(
                                            it,
                                            commentData,
                                            commentConfig
                                        )
                                    }
                                }
                            } else {
                                // Collapsed mode passes the awaited result to onCommentPublished
                                // even when it is null.
                                CoroutineScope(coroutineJob + ThreadPools.mainDispatcher()).launch {
                                    val comment = commentFuture?.await()
                                    ClassRegistry.require(CommentConfig::class.java, 465, 2)
                                        .onCommentPublished(comment,
                                            context,
                                            fragment.parentFragmentManager, content.extra)
                                }
                            }
                        }
                        return hasLogin
                    }
                },
                action
            ) { isShow ->
                if (isShow) {
                    // On show, the dialog starts the scroll or keyboard handling and marks this
                    // group as being commented on globally. On hide, it clears that state and the
                    // comment list and stops animations.
                    handleAction(action)
                    InteractionBarHelper.setCommentDialogShowing(true)
                    InteractionBarHelper.setCommentingGroupId(commentData?.article?.groupId ?: -1)
                    GlobalActions.dispatch(AnimationStartAction())
                } else {
                    InteractionBarHelper.setCommentDialogShowing(false)
                    InteractionBarHelper.setCommentList(null)
                    GlobalActions.dispatch(AnimationStopAction())
                }
            } as? BuzzCommentDialogFragment
        }
    }

    /**
     * Async analytics event named comment_box_show; each field is serialized under its
     * SerializedName key.
     */
    class CommentBoxShowEvent : AsyncEvent() {
        @SerializedName("impr_id")
        var imprId: String = ""
        @SerializedName("group_id")
        var groupId: String = ""
        @SerializedName("category_name")
        var categoryName: String = ""
        override fun getEventName() = "comment_box_show"
    }
}
