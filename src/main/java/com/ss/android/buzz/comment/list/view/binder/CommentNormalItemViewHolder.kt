/*
 * Binds one comment row of a comment list to its Comment: author info, body text with rich spans,
 * send status, the like button, reply, repost and delete actions, the long-press menu, a one-time
 * highlight and multi-select state. bind is the entry point and runs the per-part binders in a
 * fixed order, first loading the shared ArticleModel from the activity's CommentViewModel, which
 * later steps read. Taps mostly flow out to callbacks passed into bind, to the CommentViewModel,
 * or to services looked up through ServiceManager, and like changes are also posted on EventBus.
 * The top-level openCommentRepostPage builds a repost request for a comment against the root post
 * and hands it to the repost router.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionContainer
import com.bytedance.i18n.business.account.AccountService as IAccountService
import com.bytedance.i18n.business.profile.router.ProfileLauncherProvider
import com.bytedance.i18n.business.relation.follow.FollowStatusCenter
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ItemStateAttr as ActionItemState
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.common.settings.SettingsManager as LocalSettings
import com.bytedance.i18n.debug.tools.IDebugToolService
import com.bytedance.i18n.sdk.activitystack.ActivityStack as ActivityStackManager
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter as ErrorReporter
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ReusedViewInflater as GlobalReuseInflater
import com.bytedance.i18n.sdk.context.AppContextHolder as AppEnv
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.i18n.ugc.router.repost.ICommentRepostInfoBuilder
import com.bytedance.i18n.ugc.router.repost.IRepostRouter
import com.bytedance.i18n.ugc.router.repost.RepostExtraParams
import com.ss.android.application.article.comment.CommentDeleteDialogHelper
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.ArticleContent
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.account.LoginHelper
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.ICommentStatusService
import com.ss.android.buzz.comment.base.CommentImpressionHelper
import com.ss.android.buzz.comment.event.CommentEventReporter as ICommentEventSender
import com.ss.android.buzz.comment.framework.BuzzCommentDeleteDialogType
import com.ss.android.buzz.comment.framework.RtCommentLikeEvent as CommentLikeClickEvent
import com.ss.android.buzz.comment.framework.CommentLikeGuestEvent
import com.ss.android.buzz.comment.framework.CommentManageHintClickEvent
import com.ss.android.buzz.comment.framework.CommentUtils
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.impression.ImpressionSource as CommentImpressionSource
import com.ss.android.buzz.comment.list.view.actiondialog.ActionType
import com.ss.android.buzz.comment.list.view.actiondialog.CommentActionDialogLayer
import com.ss.android.buzz.comment.list.view.binder.CommentItemBinder as CommentNormalItemBinderRebranding
import com.ss.android.buzz.comment.util.ICommentManageHintService
import com.ss.android.buzz.commentrepostlist.CommentContentHelper
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemView
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemViewRebranding
import com.ss.android.buzz.commentrepostlist.anim.RepostActionAnimator as DefaultCommentRepostDiggAnimator
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.detail.DetailSource
import com.ss.android.buzz.detail.DetailSourceCache
import com.ss.android.buzz.detail.DetailSourceHelper
import com.ss.android.buzz.detail.RepostDialogHost as ICommentRepostHelper
import com.ss.android.buzz.eventbus.like.CommentDiggUpdateEvent
import com.ss.android.buzz.like.LikeLoginInterceptor
import com.ss.android.buzz.profile.service.ProfileService as IProfileService
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2 as IRepostConfigService
import com.ss.android.buzz.settings.ICommentLocalSettings
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.buzz.util.extensions.ArticleModelExtensions
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.UiConfig
import com.ss.android.uilib.stub.ViewStubUtils
import com.ss.android.utils.app.CountFormatter as NumberFormatUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * View holder for a normal comment row. Most drawing is delegated to the
 * CommentRepostListItemViewRebranding under list_item_view, while this class wires listeners,
 * keeps state across binds (pending highlight, like lockout) and handles navigation. It implements
 * LayoutContainer so containerView and the cached findViewById below resolve against itemView.
 */
open class CommentNormalItemViewHolder : RecyclerView.ViewHolder, LayoutContainer {
    /**
     * Created lazily by findViewById and maps view id to the looked-up view; ids whose lookup
     * returned null are stored but looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Id of the comment to flash once; -1 means none. bindHighlight resets it to -1 after the
     * first matching bind, so rebinding the same comment does not replay the effect.
     */
    private var highlightCommentId: Long = -1
    private val commentScene: String
    /**
     * When set, the highlighted comment's reply button is clicked automatically 200 ms after
     * binding, and the flag is then cleared so this happens once.
     */
    internal var shouldHighlightReply: Boolean = false
    /**
     * Same as shouldHighlightReply, for the repost button.
     */
    internal var shouldHighlightRepost: Boolean = false
    /**
     * Like interceptor fetched once when the holder is built; onDiggClick records every like
     * toggle on it and asks it whether to intercept.
     */
    private val likeManager = ServiceManager.getService(LikeLoginInterceptor::class.java, 177, 2)
    /**
     * Set at the start of every bind; updateActionBar and the repost paths read it, so they
     * require bind to have run at least once on this holder.
     */
    private lateinit var articleModel: ArticleModel
    /**
     * Lockout flag set by tryStartLike and cleared 500 ms later on the item view, so further like
     * handling in that window is dropped.
     */
    private var isLikeInProgress: Boolean = false

    /**
     * These lazily found views are shown, hidden and resolved only through ViewStubUtils, never by
     * touching them directly.
     */
    private val actionHint: View? by lazy {
        itemView.findViewById<View>(R.id.action_hint)
    }

    private val highlight: View? by lazy {
        itemView.findViewById<View>(R.id.highlight)
    }

    private val selectionHint: View? by lazy {
        itemView.findViewById<View>(R.id.cb_selection_hint)
    }

    private val overlay: View? by lazy {
        itemView.findViewById<View>(R.id.overlay)
    }

    /**
     * Returns itemView, the root that findViewById searches.
     */
    override val containerView: View?
        get() = itemView

    /**
     * Inflates the rebranding row layout through the global reuse inflater and delegates to the
     * view constructor.
     */
    constructor(
        inflater: LayoutInflater,
        parent: ViewGroup,
        highlightCommentId: Long,
        commentScene: String,
        shouldHighlightReply: Boolean,
        shouldHighlightRepost: Boolean
    ) : this(
        GlobalReuseInflater.inflate(parent.context, R.layout.comment_list_normal_item_view_rebranding, parent),
        highlightCommentId,
        commentScene,
        shouldHighlightReply,
        shouldHighlightRepost
    )

    /**
     * Stores the highlight target, scene and auto-click flags; the defaults mean no highlight (-1)
     * and no automatic reply or repost click.
     */
    constructor(
        itemView: View,
        highlightCommentId: Long = -1L,
        commentScene: String,
        shouldHighlightReply: Boolean = false,
        shouldHighlightRepost: Boolean = false
    ) : super(itemView) {
        this.highlightCommentId = highlightCommentId
        this.commentScene = commentScene
        this.shouldHighlightReply = shouldHighlightReply
        this.shouldHighlightRepost = shouldHighlightRepost
    }

    /**
     * Binds the whole row. isOwner is asked twice: with the commenter's id to mark the author in
     * the relation label, and with the current user's id to decide whether likes update
     * authorDiggState. Order matters: initArticleModel comes first because action binding reads
     * articleModel, bindSendStatus follows bindItemClick and bindLongClick so its status handling
     * can replace those listeners, and bindActions precedes bindHighlight because bindHighlight
     * clears highlightCommentId, which bindActions needs for the automatic clicks.
     */
    fun bind(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        replyCommentClick: (Comment, DetailSource) -> Unit,
        isOwner: (Long) -> Boolean,
        commentImpressionSource: CommentImpressionSource?,
        isList: Boolean,
        updateClickItem: (Comment) -> Unit
    ) {
        initArticleModel()
        bindItemClick(comment, replyCommentClick)
        bindUserInfo(comment, eventParamHelper, isList, isOwner(comment.userId))
        bindCommentView(comment)
        bindImpression(comment, commentImpressionSource)
        bindLongClick(comment, eventParamHelper)
        bindSendStatus(comment)
        bindActions(comment, eventParamHelper, replyCommentClick, updateClickItem)
        bindCommentState(comment, eventParamHelper)
        bindDigg(
            comment,
            eventParamHelper,
            isOwner(ServiceManager.getService(IAccountService::class.java, 299, 1).currentUserId())
        )
        bindHighlight(comment)
        bindManageHint(comment, eventParamHelper)
    }

    /**
     * Looks up the inner item view through the cached findViewById; the cast is non-null, so the
     * layout is expected to contain list_item_view.
     */
    private fun findRebranding() = findViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding

    private fun bindRelationLabel(
        comment: Comment,
        isArticleAuthor: Boolean,
        eventParamHelper: EventParamHelper,
        isList: Boolean
    ) {
        // A comment that is not yet sent (sendStatus non-zero) gets an empty label with user id -1
        // and no relation data; tapping it still opens the commenter's profile.
        if (comment.sendStatus != 0) {
            findRebranding().bindRelationLabel(-1L, false, null, 0, null) {
                goCommentPeopleProfilePage(comment, eventParamHelper, isList, true)
            }
        } else {
            findRebranding().bindRelationLabel(
                comment.userId,
                isArticleAuthor,
                comment.relationLabel,
                comment.relationType ?: 0,
                comment.relationUserId
            ) {
                // For sent comments, a tap opens the related user's profile when relationUserId is
                // present, otherwise the commenter's profile marked as a relation-label tap.
                if (comment.relationUserId != null) {
                    comment.relationUserId?.let { relationUserId ->
                        openUserProfile(relationUserId, eventParamHelper)
                    }
                } else {
                    goCommentPeopleProfilePage(comment, eventParamHelper, isList, true)
                }
            }
        }
    }

    /**
     * Rebinds only the action bar, with the same arguments as bindActions. The bar is enabled only
     * for sent comments, and the repost flag follows the article's canRepost in the article-detail
     * scene (null counts as true) and is false elsewhere. The last flag is false in that scene and
     * otherwise true only for the user's own comment. Requires articleModel from an earlier bind.
     */
    fun updateActionBar(comment: Comment) {
        findRebranding().bindActionBar(
            comment.sendStatus == 0,
            comment.replyCount,
            true,
            if (isArticleDetailScene(commentScene)) {
                articleModel.interactionConfig.canRepost ?: true
            } else {
                false
            },
            when {
                isArticleDetailScene(commentScene) -> false
                else -> CommentUtils.isSelfComment(comment)
            }
        )
    }

    /**
     * Configures the like button on each bind: a new digg animator for the comment scene, an icon
     * and color for each of the two states, the current state without animation, and a debounced
     * click listener.
     */
    fun bindDigg(comment: Comment, eventParamHelper: EventParamHelper, isOwner: Boolean) {
        findRebranding().diggView?.let { diggView ->
            diggView.visibility = View.VISIBLE
            diggView.animator = (
                DefaultCommentRepostDiggAnimator(
                    diggView.getCommentRepostDiggIcon(),
                    CommentRepostListItemView.Companion.CommentRepostScene.COMMENT
                )
            )
            // updateDiggState switches between these two state names, so they must match the
            // strings used there.
            diggView.setStateAttr("state_un_selected", ActionItemState(R.color.`as`, R.drawable.mz))
            diggView.setStateAttr("state_selected", ActionItemState(R.color.q, R.drawable.mx))
            updateDiggState(comment, false)
            val clickInterval = UiConfig.DEFAULT_CLICK_INTERVAL
            // Ignores clicks that follow the previous one within the interval
            diggView.setOnClickListener(object : View.OnClickListener {
                // Held per listener object, so each bind starts a new debounce window; the initial
                // 0 lets the first click through.
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    val now = System.currentTimeMillis()
                    // Example: with an interval of d ms, clicks at t and t + d/2 run onDiggClick
                    // once, and a further click at t + d runs it again.
                    if (now - lastClickTime >= clickInterval) {
                        lastClickTime = now
                        onDiggClick(comment, eventParamHelper, isOwner)
                    }
                }
            })
        }
    }

    /**
     * Delegates drawing of the comment's state area; updateLikeState also calls it after a like so
     * the author-liked mark refreshes.
     */
    fun bindCommentState(comment: Comment, eventParamHelper: EventParamHelper) {
        findRebranding().bindCommentState(comment, eventParamHelper)
    }

    /**
     * Also binds the body text: it registers the impression, clamps bad span offsets, then passes
     * the text with two callbacks, one that builds styled content (using comment.text when given
     * null) and one that maps a position to a span offset, and finally binds extra info.
     */
    fun bindImpression(
        comment: Comment,
        commentImpressionSource: CommentImpressionSource?
    ) {
        bindImpressionReport(commentImpressionSource, comment, findRebranding().impressionContainer)

        // Reset negative rich span indexes
        fixRichSpanIndex(comment)

        findRebranding().bindContent(
            comment.text,
            comment.spanItems,
            { content: String? ->
                CommentContentHelper.buildContent(
                    false,
                    itemView.context,
                    content ?: comment.text,
                    comment.spanItems,
                    findRebranding().getTextConfig(comment)
                )
            },
            { position: Int ->
                CommentContentHelper.getSpanOffset(itemView.context, comment.text, position)
            },
            comment.hasMention
        )

        findRebranding().bindExtraInfo(comment)
    }

    /**
     * The impression is registered only for a sent comment (sendStatus 0) and only when a source
     * with an impression manager is given; the item is built from the comment and the source's
     * list name.
     */
    private fun bindImpressionReport(
        commentImpressionSource: CommentImpressionSource?,
        comment: Comment,
        impressionGroup: ImpressionContainer
    ) {
        if (comment.sendStatus != 0) {
            return
        }
        commentImpressionSource?.impressionManager?.bindImpression(
            commentImpressionSource.impressionGroup,
            CommentImpressionHelper.toImpressionItem(
                comment,
                commentImpressionSource.listName
            ),
            impressionGroup
        )
    }

    /**
     * Switches the row into or out of multi-select. Entering sets the background from isSelected,
     * shows the overlay with an empty click handler, hides the like button, and shows the hint and
     * the checkbox with the given check state; checkbox changes recolor the row through
     * setSelectedState. Leaving reverses each step and restores the unselected background.
     */
    fun updateSelectionMode(commentId: Long, isEnterSelectionMode: Boolean, isSelected: Boolean) {
        if (isEnterSelectionMode) {
            itemView.context?.resources?.getColor(if (isSelected) R.color.c else R.color.aw)?.let<Int, Unit> { color ->
                (findViewById(R.id.comment_item_view) as ConstraintLayout?)?.setBackgroundColor(color)
            }

            overlay?.let {
                ViewStubUtils.setVisibility(it, View.VISIBLE)
                ViewClickUtils.setOnSuspendClickListener(ViewStubUtils.getView(it)) {
                }
            }
            findRebranding().let { rebranding ->
                rebranding.diggView?.visibility = View.GONE
            }
            selectionHint?.let { ViewStubUtils.setVisibility(it, View.VISIBLE) }
            (findViewById(R.id.cb_selected) as AppCompatCheckBox?)?.let { checkbox ->
                checkbox.visibility = View.VISIBLE
                checkbox.isChecked = isSelected
                // The listener is attached after isChecked is set, so setting the initial state
                // here does not call it.
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    setSelectedState(isChecked)
                }
            }
        } else {
            findRebranding().let { rebranding ->
                rebranding.diggView?.visibility = View.VISIBLE
            }
            selectionHint?.let { ViewStubUtils.setVisibility(it, View.GONE) }
            overlay?.let { ViewStubUtils.setVisibility(it, View.GONE) }
            (findViewById(R.id.cb_selected) as AppCompatCheckBox?)?.let { checkbox ->
                checkbox.visibility = View.GONE
            }
            itemView.context?.resources?.getColor(R.color.aw)?.let<Int, Unit> { color ->
                (findViewById(R.id.comment_item_view) as ConstraintLayout?)?.setBackgroundColor(color)
            }
        }
    }

    /**
     * Syncs the checkbox and the row background with isSelected. When the checkbox listener calls
     * back in here, the second setChecked finds the state unchanged and fires nothing, so the
     * exchange stops after one round.
     */
    fun setSelectedState(isSelected: Boolean) {
        (findViewById(R.id.cb_selected) as AppCompatCheckBox?)?.isChecked = isSelected
        itemView.context?.resources?.getColor(if (isSelected) R.color.c else R.color.aw)?.let<Int, Unit> { color ->
            (findViewById(R.id.comment_item_view) as ConstraintLayout?)?.setBackgroundColor(color)
        }
    }

    /**
     * True for the "article_detail" scene, and for any other scene when the repost config service
     * reports the article-detail style.
     */
    private fun isArticleDetailScene(scene: String): Boolean {
        return scene == "article_detail" ||
            (scene != "article_detail" &&
                ServiceManager.getService(IRepostConfigService::class.java, 199, 2).isArticleDetailStyle())
    }

    /**
     * Takes the ArticleModel held by the activity's CommentViewModel; when the context is not an
     * AppCompatActivity or that model is null, an empty ArticleModel is used instead.
     */
    private fun initArticleModel() {
        articleModel = (ContextUtils.toAppCompatActivity(itemView.context)?.let {
            ViewModelProvider(it).get(CommentViewModel::class.java).articleModel
        }) ?: ArticleModel()
    }

    /**
     * Fades the highlight in over 500 ms, holds it, then fades it out. Because the two run in
     * sequence, the fade-out's 2000 ms delay starts after the fade-in ends: the view is fully
     * opaque from 500 to 2500 ms and transparent again at 3000 ms. It stays VISIBLE at alpha 0
     * afterwards.
     */
    private fun playHighlightAnimation() {
        highlight?.let { view ->
            ViewStubUtils.getView(view)?.let {
                // Alpha is zeroed before the view is made visible so it does not show at full
                // opacity before the animation starts.
                it.alpha = 0f
                it.visibility = View.VISIBLE
                val fadeInAnim = ObjectAnimator.ofFloat(it, "alpha", 0f, 1f).apply {
                    duration = 500
                }
                val fadeOutAnim = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f).apply {
                    duration = 500
                }
                fadeOutAnim.startDelay = 2000

                val animSet = AnimatorSet()
                animSet.playSequentially(fadeInAnim, fadeOutAnim)
                animSet.start()
            }
        }
    }

    /**
     * Shows the description parsed from authorInfo, or passes null when parsing yields nothing.
     */
    private fun bindAuthorDescription(comment: Comment) {
        val authorInfo = RichSpanUtils.parseUserAuthorInfo(comment.authorInfo)
        val description = authorInfo?.description
        findRebranding().setAuthorDescription(description)
    }

    /**
     * For the target comment, the stub is shown and the animation starts 200 ms later. Every other
     * row hides it, which also clears a highlight left on a recycled holder.
     */
    private fun bindHighlight(comment: Comment) {
        if (comment.commentId == highlightCommentId) {
            highlight?.let { ViewStubUtils.setVisibility(it, View.VISIBLE) }
            highlight?.let {
                ViewStubUtils.getView(it)?.postDelayed({ playHighlightAnimation() }, 200)
            }
            // Clearing the target makes the highlight a one-time effect for this holder.
            highlightCommentId = -1
        } else {
            highlight?.let { ViewStubUtils.setVisibility(it, View.GONE) }
        }
    }

    /**
     * Status 0 and any value other than 1, 2 or 3 are bound as a normal sent comment with no
     * listener changes.
     */
    private fun bindSendStatus(comment: Comment) {
        // Non-zero statuses replace the item's click handling
        when (comment.sendStatus) {
            // Status 1: tap and long press are removed.
            1 -> {
                findRebranding().updateStatus(1, onBind = {
                    itemView.setOnClickListener(null)
                    itemView.setOnLongClickListener(null)
                })
            }
            // Status 2: a tap goes to the comment status service's handler for the hosting
            // activity, and nothing happens when the context is not an AppCompatActivity.
            2 -> {
                findRebranding().updateStatus(2, onBind = {
                    itemView.setOnClickListener {
                        val activity = ContextUtils.toAppCompatActivity(itemView.context)
                        if (activity != null) {
                            ServiceManager.getService(ICommentStatusService::class.java, 465, 2)
                                .getHandler(activity)?.onItemClick(comment)
                        }
                    }
                    itemView.setOnLongClickListener(null)
                })
            }
            // Status 3: the row and the like button get empty suspend-click handlers, and long
            // press is removed.
            3 -> {
                findRebranding().updateStatus(3, onBind = {
                    ViewClickUtils.setOnSuspendClickListener(itemView) {
                    }
                    itemView.setOnLongClickListener(null)
                    findRebranding().diggView?.let {
                        ViewClickUtils.setOnSuspendClickListener(it) {
                        }
                    }
                })
            }
            else -> {
                findRebranding().updateStatus(0, onBind = {})
            }
        }
    }

    /**
     * Sets start to 0 on every span whose start is negative. map is used only for its side effect,
     * and its result is non-empty exactly when a span was changed, which sends one error report
     * per comment. Example: spans starting at -3, 0 and 5 become 0, 0 and 5, and one report is
     * sent.
     */
    private fun fixRichSpanIndex(comment: Comment) {
        comment.spanItems?.filter { it.start < 0 }?.map { it.start = 0 }?.let {
            if (it.isNotEmpty()) {
                ErrorReporter.report("comment richspan index error, commentID: ${comment.commentId}")
            }
        }
    }

    /**
     * Returns false while an earlier like is still within its 500 ms lockout. Otherwise it passes
     * the comment to the view model's onDiggClick, sets the lockout and returns true. When the
     * context is not an AppCompatActivity, the view model call is skipped but the lockout still
     * applies.
     */
    private fun tryStartLike(comment: Comment): Boolean {
        if (isLikeInProgress) {
            return false
        }
        ContextUtils.toAppCompatActivity(itemView.context)
            ?.let { ViewModelProvider(it).get(CommentViewModel::class.java).onDiggClick(comment) }

        isLikeInProgress = true
        (findViewById(R.id.comment_item_view) as ConstraintLayout).postDelayed({
            isLikeInProgress = false
        }, 500)

        return true
    }

    /**
     * Delegates body layout to the item view.
     */
    fun bindCommentView(comment: Comment) {
        findRebranding().bindComment(comment)
    }

    // 进入用户主页
    private fun openUserProfile(userId: Long, eventParamHelper: EventParamHelper) {
        // This writes into the shared eventParamHelper, so later events built from it also carry
        // this value.
        eventParamHelper.putString("enter_profile_click_by", "comment_list")
        ServiceManager.getService(IProfileService::class.java, 234, 2)
            .openProfile(userId, null, eventParamHelper)
    }

    /**
     * The hint is shown only when the comment asks for it. A tap sends a click event and opens the
     * manage guide, but only when the context is an AppCompatActivity.
     */
    private fun bindManageHint(comment: Comment, eventParamHelper: EventParamHelper) {
        if (comment.showManageHint) {
            actionHint?.let { ViewStubUtils.setVisibility(it, View.VISIBLE) }
            actionHint?.let {
                ViewStubUtils.getView(it)?.setOnClickListener { _ ->
                    ContextUtils.toAppCompatActivity(itemView.context)?.also { activity ->
                        CommentManageHintClickEvent(comment, eventParamHelper).send()
                        ServiceManager.getService(ICommentManageHintService::class.java, 464, 2)
                            .showManageGuide(activity)
                    }
                }
            }
        } else {
            actionHint?.let { ViewStubUtils.setVisibility(it, View.GONE) }
        }
    }

    /**
     * Stores a DetailSource under the new trace id so the repost flow can find it, then opens the
     * repost page from the top activity on the main dispatcher. The parent comment is looked up by
     * replyToCommentId in the view model, and a null result leaves the reply fields of the repost
     * info null.
     */
    private fun repostComment(comment: Comment, eventParamHelper: EventParamHelper) {
        val repostTraceParam = UgcTraceParams(clickBy = "comment_list")
        DetailSourceCache.put(repostTraceParam.traceId, DetailSourceHelper.create(itemView, "comment_page"))
        GlobalScope.launch(Dispatchers.Main) {
            val activity = ActivityStackManager.getTopActivity() as? FragmentActivity
            // Nothing happens when the top activity is not a FragmentActivity.
            activity?.let { fragmentActivity ->
                val replyToCommentId = comment.replyToCommentId
                val parentComment = ContextUtils.toAppCompatActivity(itemView.context)?.let {
                    ViewModelProvider(it).get(CommentViewModel::class.java).findComment(replyToCommentId)
                }
                openCommentRepostPage(fragmentActivity, articleModel, comment, parentComment, eventParamHelper, repostTraceParam)
            }
        }
    }

    /**
     * Builds the long-press menu from the comment's flags. Examples: a manageable top-level
     * comment by someone else gives PIN, REPOST, SELECT, REPORT, COPY, DELETE; a manageable reply
     * gives SELECT, COPY, DELETE; a non-manageable own reply gives COPY, DELETE; a non-manageable
     * top-level comment by someone else gives COPY, REPOST, REPORT.
     */
    private fun showActionDialog(comment: Comment, eventParamHelper: EventParamHelper): Boolean {
        val isSelfComment = CommentUtils.isSelfComment(comment)
        val typeList = mutableListOf<ActionType>()
        // 可管理评论
        if (comment.canManage) {
            // 只有一级评论可以置顶
            if (comment.replyToCommentId == 0L) {
                typeList.add(ActionType.ACTION_TYPE_PIN)
            }
            if (comment.replyToCommentId == 0L) {
                typeList.add(ActionType.ACTION_TYPE_REPOST)
            }
            // 多选
            typeList.add(ActionType.ACTION_TYPE_SELECT)
            if (!isSelfComment && comment.replyToCommentId == 0L) {
                typeList.add(ActionType.ACTION_TYPE_REPORT)
            }
            // 复制
            typeList.add(ActionType.ACTION_TYPE_COPY)
            // 删除
            typeList.add(ActionType.ACTION_TYPE_DELETE)
        } else {
            typeList.add(ActionType.ACTION_TYPE_COPY)
            if (comment.replyToCommentId == 0L) {
                typeList.add(ActionType.ACTION_TYPE_REPOST)
            }
            // 删除自己的评论
            if (isSelfComment) {
                typeList.add(ActionType.ACTION_TYPE_DELETE)
            } else if (comment.replyToCommentId == 0L) {
                typeList.add(ActionType.ACTION_TYPE_REPORT)
            }
        }
        // The copy-id entry is added only in debug builds with the debug tool enabled.
        if (AppEnv.instance().isDebug() &&
            ServiceManager.getService(IDebugToolService::class.java, 732, 1).isEnabled()
        ) {
            typeList.add(ActionType.ACTION_TYPE_COPY_COMMENT_ID)
        }

        val actionLayer = CommentActionDialogLayer(typeList, comment, eventParamHelper)
        // showResult becomes false only if enqueue's callback has run before enqueue returns. The
        // value goes back to the long-click listener, where true marks the long press as handled.
        var showResult = true
        CallOfLayer.enqueue(actionLayer) {
            showResult = false
        }
        // Opening the menu marks the manage hint as shown in local settings, whether or not the
        // layer was displayed.
        LocalSettings.obtain(ICommentLocalSettings::class).setIsCommentManageHintShown(true)
        return showResult
    }

    /**
     * A tap on the row acts like replying: the comment and a DetailSource for the comment page go
     * to the caller's callback.
     */
    private fun bindItemClick(comment: Comment, replyCommentClick: (Comment, DetailSource) -> Unit) {
        itemView.setOnClickListener {
            replyCommentClick.invoke(
                comment,
                DetailSourceHelper.create(itemView, "comment_page")
            )
        }
    }

    /**
     * The long-press result comes from showActionDialog.
     */
    fun bindLongClick(comment: Comment, eventParamHelper: EventParamHelper) {
        itemView.setOnLongClickListener {
            showActionDialog(comment, eventParamHelper)
        }
    }

    /**
     * The state follows comment.isDigg. The count is formatted only when positive and is null for
     * zero or negative counts, and the animation plays only when animate is true and the comment
     * is liked, so unliking never animates. Example: diggCount 0 with isDigg false shows the
     * unselected icon with no count.
     */
    internal fun updateDiggState(comment: Comment, animate: Boolean) {
        findRebranding().diggView?.let { diggView ->
            val diggCountText = if (comment.diggCount > 0) {
                NumberFormatUtils.formatCount(AppEnv.instance().application(), comment.diggCount)
            } else {
                null
            }
            diggView.updateViewByState(
                if (comment.isDigg) {
                    "state_selected"
                } else {
                    "state_un_selected"
                },
                diggCountText, comment.isDigg && animate
            )
        }
    }

    /**
     * Tapping the avatar opens the commenter's profile through goCommentPeopleProfilePage.
     */
    private fun bindAvatar(comment: Comment, eventParamHelper: EventParamHelper, isList: Boolean) {
        findRebranding().let { list ->
            list.bindAvatar(comment.avatarUrl, comment.avatarDecoration, "comment_normal_item") {
                goCommentPeopleProfilePage(comment, eventParamHelper, isList)
            }
        }
    }

    /**
     * When isOwner is true (bind passes isOwner applied to the current user's id), authorDiggState
     * mirrors isDigg as 1 or 0 so the author-liked mark follows this like. The state area is then
     * rebound in every case.
     */
    private fun updateLikeState(comment: Comment, eventParamHelper: EventParamHelper, isOwner: Boolean) {
        if (isOwner) {
            if (comment.isDigg) {
                comment.authorDiggState = 1
            } else {
                comment.authorDiggState = 0
            }
        }
        bindCommentState(comment, eventParamHelper)
    }

    /**
     * authorInfo is parsed once for the auth type and again for the icon; tapping the name opens
     * the commenter's profile.
     */
    private fun bindUserName(comment: Comment, eventParamHelper: EventParamHelper, isList: Boolean) {
        findRebranding().let { list ->
            list.bindUserName(
                comment.userName,
                RichSpanUtils.parseUserAuthorInfo(comment.authorInfo)?.authType,
                RichSpanUtils.parseUserAuthorInfo(comment.authorInfo)?.authIcon
            ) {
                goCommentPeopleProfilePage(comment, eventParamHelper, isList)
            }
        }
    }

    /**
     * NO deletes at once through the CommentViewModel without a dialog, and the other types show a
     * confirmation dialog with the matching message. Nothing happens when the context is not an
     * AppCompatActivity.
     */
    private fun showDeleteDialog(
        comment: Comment,
        buzzCommentOperationType: BuzzCommentDeleteDialogType,
        eventParamHelper: EventParamHelper
    ) {
        ContextUtils.toAppCompatActivity(itemView.context)?.let {
            val toastId = when (buzzCommentOperationType) {
                BuzzCommentDeleteDialogType.NO -> 0
                BuzzCommentDeleteDialogType.DELETE_SELF -> R.string.bf0 // 删除评论
                BuzzCommentDeleteDialogType.DELETE_OTHER_USER -> R.string.me // 删除用户有关的评论
            }
            if (toastId == 0) {
                ViewModelProviders.of(it).get(CommentViewModel::class.java)
                    .deleteComment(it, false, comment, false, eventParamHelper)
            } else {
                CommentDeleteDialogHelper.show(it, toastId, comment, eventParamHelper)
            }
        }
    }

    /**
     * Entry point for a like tap. Only a like, not an unlike, adds the relation label and login
     * state to the params and sends the click event. Every toggle is recorded on the interceptor.
     * When it asks to intercept, handleLike is handed to intercept, and the login check runs
     * handleLike after login only when intercept returned false, so the login path does not also
     * start a like that intercept reported as taken.
     */
    internal fun onDiggClick(comment: Comment, eventParamHelper: EventParamHelper, isOwner: Boolean) {
        val isUp = !comment.isDigg
        if (isUp) {
            eventParamHelper.putString(
                "comment_relation_label",
                RelationshipViewUtils.getRelationLabel(comment.relationType)
            )
            eventParamHelper.putInt(
                "is_login",
                if (ServiceManager.getService(IAccountService::class.java, 299, 1).isLogin()) 1 else 0
            )
            CommentLikeClickEvent(comment, eventParamHelper).send()
        }
        likeManager.record(isUp, comment.commentId)
        if (likeManager.shouldIntercept(isUp)) {
            val intercepted = likeManager.intercept(isUp) {
                handleLike(comment, eventParamHelper, isOwner)
            }
            ContextUtils.toAppCompatActivity(itemView.context)?.let {
                LoginHelper.checkLogin(it, "comment like button", onLogin = {
                    if (!intercepted) {
                        handleLike(comment, eventParamHelper, isOwner)
                    }
                })
            }
        } else {
            handleLike(comment, eventParamHelper, isOwner)
        }
    }

    /**
     * Applies a like toggle unless the like stage is disabled or the lockout is active. Order: the
     * view model's onDiggClick (inside tryStartLike), the guest event when logged out,
     * authorDiggState and the state rebind, an EventBus CommentDiggUpdateEvent with the comment's
     * current isDigg and diggCount, then the view model's updateDigg.
     */
    internal fun handleLike(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        isOwner: Boolean,
    ) {
        if (!CommentContentHelper.isStageEnabled(
                Stage.STAGE_LIKE
            )
        ) {
            return
        }
        // 防止快速点击
        if (tryStartLike(comment)) {
            // 未登录态上报,已登录不要上报
            if (!ServiceManager.getService(IAccountService::class.java, 299, 1).isLogin()) {
                CommentLikeGuestEvent(comment, eventParamHelper).send()
            }
            updateLikeState(comment, eventParamHelper, isOwner)
            // 发送关于赞的更新事件
            EventBus.getDefault().post(
                CommentDiggUpdateEvent(
                    comment.groupId,
                    comment.itemId,
                    comment.commentId,
                    comment.isDigg,
                    comment.diggCount,
                    true
                )
            )
            ContextUtils.toAppCompatActivity(itemView.context)?.let {
                ViewModelProvider(it).get(CommentViewModel::class.java).updateDigg(comment)
            }
        }
    }

    /**
     * Opens the commenter's profile. from is "relatin_label" for relation-label taps and otherwise
     * depends on isList. Relation-label taps also change the helper's source and add the relation
     * label. All of these are written into the shared helper before a copy of it goes to the
     * launcher.
     */
    private fun goCommentPeopleProfilePage(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        isList: Boolean,
        isFromRelationLabel: Boolean = false,
    ) {
        val from =
            when {
                isFromRelationLabel -> "relatin_label"
                isList -> "detail_page_comment_list"
                else -> "comment_detail_page_list"
            }

        if (isFromRelationLabel) {
            eventParamHelper.putString("enter_profile_click_by", "relation_label")
            eventParamHelper.updateSource("group_relation_label")
            eventParamHelper.putString(
                "comment_relation_label",
                RelationshipViewUtils.getRelationLabel(comment.relationType)
            )
        } else {
            eventParamHelper.putString("enter_profile_click_by", "comment_list")
        }
        ProfileLauncherProvider.get().launch(
            itemView.context,
            comment.userId,
            comment.avatarUrl,
            comment.userName,
            from,
            "detail",
            EventParamHelper(eventParamHelper, CommentNormalItemBinderRebranding::class.java.name)
        )
    }

    /**
     * Binds the action bar and its listeners and, for the highlighted comment, schedules the
     * automatic clicks.
     */
    private fun bindActions(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        replyCommentClick: (Comment, DetailSource) -> Unit,
        updateClickItem: (Comment) -> Unit,
    ) {
        findRebranding().let { listItemView ->
            listItemView.bindActionBar(
                comment.sendStatus == 0,
                comment.replyCount,
                true,
                if (isArticleDetailScene(commentScene)) {
                    articleModel.interactionConfig.canRepost ?: true
                } else {
                    false
                },
                when {
                    isArticleDetailScene(commentScene) -> false
                    else -> CommentUtils.isSelfComment(comment)
                }
            )

            // A reply tap fills position params in the shared helper; to_comment_type is
            // "comment_reply" when replyToCommentId is positive and "comment" otherwise.
            listItemView.setReplyClickListener {
                eventParamHelper.putString("click_reply_position", "reply_button")
                eventParamHelper.putString("comment_position", "comment_area")
                eventParamHelper.putString("comment_view_position", "comment_area")
                eventParamHelper.putString("comment_repost_position", "comment_area")
                eventParamHelper.putString(
                    "to_comment_type",
                    if (comment.replyToCommentId > 0L) "comment_reply" else "comment"
                )
                replyCommentClick.invoke(
                    comment,
                    DetailSourceHelper.create(itemView, "comment_page")
                )
            }

            // A repost tap opens the comment-repost page only when both the comment-repost and the
            // general repost switches are on; otherwise it shows the repost options dialog with
            // the article, its origin and the parent comment.
            listItemView.setRepostClickListener {
                eventParamHelper.putString("repost_click_by", "comment_list")
                eventParamHelper.putLong("repost_gid", comment.repostGid ?: 0L)
                updateClickItem.invoke(comment)

                if (ServiceManager.getService(IRepostConfigService::class.java, 199, 2).isCommentRepostEnabled() &&
                    ServiceManager.getService(IRepostConfigService::class.java, 199, 2).isRepostEnabled()
                ) {
                    repostComment(comment, eventParamHelper)
                } else {
                    val commentId = comment.replyToCommentId
                    val parentComment = ContextUtils.toAppCompatActivity(itemView.context)?.let {
                        ViewModelProvider(it).get(CommentViewModel::class.java).findComment(commentId)
                    }

                    val repostHelper = ServiceManager.getService(ICommentRepostHelper::class.java, 184, 2)
                    repostHelper.startRepostOptionsDialog(
                        itemView.context,
                        articleModel,
                        articleModel.originArticle,
                        comment,
                        eventParamHelper,
                        parentComment
                    )
                }

                // After either path, a repost click event is sent through a copy of the params
                // that carries the comment id and type.
                eventParamHelper.putString("comment_repost_position", "comment_area")
                EventParamHelper(eventParamHelper, CommentNormalItemBinderRebranding::class.java.name).apply {
                    putString("enter_sub_tab", "comment")
                    putLong("comment_id", comment.commentId)
                    putString("comment_type", if (comment.replyToCommentId != 0L) "comment_reply" else "comment")
                    ServiceManager.getService(ICommentEventSender::class.java, 466, 2).sendRepostClick(this)
                }
                // The root post goes into ArticleCache: the origin article under its own group id
                // when there is one, otherwise the article itself.
                val originArticle = articleModel.originArticle
                if (originArticle != null) {
                    ArticleCache.put(originArticle.groupId, originArticle, true)
                } else {
                    ArticleCache.put(articleModel.groupId, articleModel, true)
                }
            }
            listItemView.setDeleteClickListener {
                showDeleteDialog(comment, BuzzCommentDeleteDialogType.DELETE_SELF, eventParamHelper)
            }
            // Runs before bindHighlight clears highlightCommentId. Each pending automatic click
            // fires 200 ms later on the real button, so it goes through that button's listener,
            // and its flag is then cleared so later binds do not repeat it.
            if (comment.commentId == highlightCommentId) {
                if (shouldHighlightReply) {
                    val replyView = listItemView.replyView
                    replyView.postDelayed({
                        replyView.performClick()
                        shouldHighlightReply = false
                    }, 200)
                }
                if (shouldHighlightRepost) {
                    val repostView = listItemView.repostView
                    repostView.postDelayed({
                        repostView.performClick()
                        shouldHighlightRepost = false
                    }, 200)
                }
            }
        }
    }

    /**
     * Binds avatar, name, relation label and description; isArticleAuthor marks the commenter in
     * the relation label.
     */
    private fun bindUserInfo(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        isList: Boolean,
        isArticleAuthor: Boolean
    ) {
        // 绑定用户 name etc.
        bindAvatar(comment, eventParamHelper, isList)
        bindUserName(comment, eventParamHelper, isList)
        bindRelationLabel(comment, isArticleAuthor, eventParamHelper, isList)
        bindAuthorDescription(comment)
    }

    /**
     * Cached lookup under containerView that returns null when containerView is null. A cached
     * non-null view is reused on every later call, so the cache relies on each id resolving to the
     * same view for the life of the holder.
     */
    fun findViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}

/**
 * Opens the repost page of the comment's post (the root when the post is a repost), quoting the comment
 * and the comment it answers.
 */
internal fun openCommentRepostPage(
    fragmentActivity: FragmentActivity,
    articleModel: ArticleModel,
    comment: Comment,
    parentComment: Comment?,
    eventParamHelper: EventParamHelper,
    repostTraceParam: UgcTraceParams
) {
    // The preview image comes from the root post: its cover image, else its first image, else its
    // author's avatar. Example: a repost whose origin has no cover but has a first image uses that
    // image.
    val repostArticleImage = when {
        articleModel.originArticle != null -> articleModel.originArticle?.let {
            it.coverImage ?: it.firstImage ?: it.author?.avatar
        }

        else -> articleModel.let {
            it.coverImage ?: it.firstImage ?: it.author?.avatar
        }
    }
    // The user name shown is the root post's author.
    val repostArticleUserName = when {
        articleModel.originArticle != null -> articleModel.originArticle?.author?.name
        else -> articleModel.author?.name
    }
    val repostRouter = ServiceManager.getService(IRepostRouter::class.java, 412, 2)
    // Each id, type and share or download flag prefers the origin article and falls back to the
    // article itself. The sixth argument is always the current article's group id, so both the
    // root and the reposted post are passed.
    val repostMetaParam = RepostMetaParam(
        articleModel.originArticle?.groupId ?: articleModel.groupId,
        articleModel.originArticle?.itemId ?: articleModel.itemId,
        articleModel.originArticle?.articleType ?: articleModel.articleType,
        articleModel.originArticle?.interactionConfig?.canShare ?: articleModel.interactionConfig.canShare,
        articleModel.originArticle?.interactionConfig?.canDownload ?: articleModel.interactionConfig.canDownload,
        articleModel.groupId,
        ArticleContent(
            articleModel.originArticle?.content ?: articleModel.content,
            articleModel.originArticle?.richSpan,
            repostArticleImage,
            repostArticleUserName,
            articleModel.author?.name ?: ""
        ),
        JSONObject().apply {
            // The log payload is a JSON string. Root fields use the origin with a fallback, the
            // rest describe the current article and the comment, and enter_from, category_name and
            // the "View Tab" param are copied from the event params.
            put("root_gid", articleModel.originArticle?.groupId ?: articleModel.groupId)
            put("root_article_class", articleModel.originArticle?.articleClass ?: articleModel.articleClass)
            put("repost_level", articleModel.repostLevel)
            put("group_id", articleModel.groupId)
            put("impr_id", articleModel.imprId)
            put("item_id", articleModel.itemId)
            put("media_id", articleModel.author?.id)
            put("media_name", articleModel.author?.name)
            put("media_type", articleModel.author?.type)
            put("enter_from", eventParamHelper.getParam("enter_from"))
            put("category_name", eventParamHelper.getParam("category_name"))
            put("view_tab", eventParamHelper.getParam("View Tab"))
            put("article_class", articleModel.articleClass)
            put("enter_sub_tab", "comment")
            // is_followed is 1 when the follow repository says the current user follows the
            // commenter, and 0 when it says not or has no status.
            put(
                "is_followed",
                FollowStatusCenter.getRepository().getRelationshipStatus(comment.userId)?.value?.let {
                    if (it.isFollowedByMe) 1 else 0
                } ?: 0
            )
            put("comment_id", comment.commentId)
            put("repost_gid", comment.repostGid)
            // Like the reply listener, this treats a positive replyToCommentId as a reply.
            put("comment_type", if (comment.replyToCommentId > 0L) "comment_reply" else "comment")
            put("action_position", eventParamHelper.getParam("action_position"))
            put("comment_repost_position", "comment_list")
        }.toString(),
        repostCover = ArticleModelExtensions.getRepostCover(articleModel)
    )
    // The comment info carries the commenter and text plus the parent comment's author and text.
    // Rich spans are copied into new mutable lists, and the parent fields are null when
    // parentComment is null.
    val repostExtraParams = RepostExtraParams()
    repostExtraParams.setCommentInfo(
        ServiceManager.getService(ICommentRepostInfoBuilder::class.java, 408, 1).build(
            comment.userName,
            comment.userId,
            comment.text,
            comment.spanItems?.let { RichSpan(it.toMutableList()) },
            replyUserName = parentComment?.userName,
            replyUserId = parentComment?.userId,
            replyContent = parentComment?.text,
            replyContentSpan = parentComment?.spanItems?.let { RichSpan(it.toMutableList()) }
        )
    )
    // The trace param passed here has the id that repostComment used as the DetailSourceCache key.
    repostRouter.openRepostPage(
        fragmentActivity,
        repostTraceParam,
        repostMetaParam,
        eventParamHelper,
        repostExtraParams
    )
}
