/*
 * Binds one comment to a recycler row and wires every interaction on it: profile navigation, the
 * long-press action dialog, publish-status handling, the reply, repost and delete buttons, the
 * like (digg) button, selection mode, the highlight animation and the manage hint. bind() is the
 * single entry point and runs the bind steps in a fixed order; initArticleModel must come first
 * because the action bar and the repost paths read articleModel. Shared state lives in the
 * activity-scoped CommentViewModel, which all rows of one activity share: it supplies the article
 * model and parent comments, and it receives digg clicks, digg changes and deletions. A like flows
 * from the throttled click through handleDiggClick and the login guard to performDigg, which takes
 * a short per-holder lock, refreshes the view and posts a DiggChangedEvent. The highlight fields
 * are consumed once, so a later rebind does not replay the highlight or the automatic clicks.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionContainer
import com.bytedance.i18n.business.account.AccountService as IAccountService
import com.bytedance.i18n.business.profile.router.ProfileRouterProvider
import com.bytedance.i18n.business.relationship.store.RelationshipStore
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ItemStateAttr
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.common.settings.SettingsManager as LocalSettings
import com.bytedance.i18n.debug.tools.IDebugToolService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ViewPreloader
import com.bytedance.i18n.ugc.router.repost.ICommentRepostInfoBuilder
import com.bytedance.i18n.ugc.router.repost.IRepostRouter
import com.bytedance.i18n.ugc.router.repost.RepostExtras
import com.ss.android.application.article.comment.CommentDeleteDialog
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.ArticleContent
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.UserAuthorInfoParser
import com.ss.android.buzz.account.LoginChecker
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.ICommentPublishService
import com.ss.android.buzz.comment.base.toImpressionItem
import com.ss.android.buzz.comment.event.CommentEventReporter as ICommentEventService
import com.ss.android.buzz.comment.framework.BuzzCommentDeleteDialogType
import com.ss.android.buzz.comment.framework.RtCommentLikeEvent as CommentLikeEvent
import com.ss.android.buzz.comment.framework.CommentManageHintClickEvent
import com.ss.android.buzz.comment.framework.CommentPermission
import com.ss.android.buzz.comment.framework.CommentLikeGuestEvent as CommentUnloginLikeEvent
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.impression.CommentImpressionContext
import com.ss.android.buzz.comment.list.view.actiondialog.ActionType
import com.ss.android.buzz.comment.list.view.actiondialog.CommentActionDialog
import com.ss.android.buzz.comment.util.ICommentManageGuide
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemView.Companion.CommentRepostScene
import com.ss.android.buzz.commentrepostlist.RepostListHelper
import com.ss.android.buzz.commentrepostlist.anim.RepostActionAnimator
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.detail.DetailSource
import com.ss.android.buzz.detail.DetailSourceHelper
import com.ss.android.buzz.detail.DetailSourceCache as DetailSourceRegistry
import com.ss.android.buzz.detail.ICommentRepostLauncher
import com.ss.android.buzz.eventbus.CommentEvents
import com.ss.android.buzz.like.ILikeLoginGuard
import com.ss.android.buzz.profile.service.ProfileService as IProfileService
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2
import com.ss.android.buzz.settings.ICommentLocalSettings
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.extensions.repostThumbImage
import com.ss.android.buzz.util.setSafeClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.ClickConfig
import com.ss.android.uilib.viewstub.ViewStubUtils
import com.ss.android.utils.app.CountFormatter
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.comment_list_normal_item_view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * highlightCommentId of -1 means no row is highlighted. The three highlight fields are vars
 * because they are cleared once used: the id in bindHighlight, and the reply and repost flags
 * inside their delayed auto-click runnables.
 */
open class CommentNormalItemViewHolder2(
    itemView: View,
    private var highlightCommentId: Long = -1L,
    private val commentScene: String,
    private var highlightReply: Boolean = false,
    private var highlightRepost: Boolean = false
) : RecyclerView.ViewHolder(itemView), LayoutContainer {
    // Blocks further digg clicks while a digg is being handled
    private var likeInProgress = false
    /**
     * Reassigned at the start of every bind by initArticleModel. Calling updateActionBar or any
     * repost path before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var articleModel: ArticleModel
    /**
     * Resolved once, when the holder is constructed, and reused for every comment later bound to
     * this holder; handleDiggClick asks it whether a like must wait for login.
     */
    private val likeGuard = ClassRegistry.require(ILikeLoginGuard::class.java, 177, 2)
    /**
     * Each stub lookup runs on first access and yields null if the layout has no such id, so every
     * use goes through ?.let. The stub is then handed to ViewStubUtils to change its visibility or
     * to get the view to animate or click.
     */
    private val manageHintView by lazy<View?> { itemView.findViewById(R.id.comment_manage_hint_stub) }
    private val highlightView by lazy<View?> { itemView.findViewById(R.id.comment_highlight_stub) }
    private val selectionCoverView by lazy<View?> { itemView.findViewById(R.id.comment_select_cover_stub) }
    private val selectionMaskView by lazy<View?> { itemView.findViewById(R.id.comment_select_mask_stub) }

    /**
     * Returning itemView lets the synthetic accessors used below (list_item_view,
     * comment_item_view, cb_selected) resolve their views inside this row.
     */
    override val containerView: View?
        get() = itemView

    /**
     * The preloaded view may already sit inside a parent. It is detached before use because a
     * RecyclerView item view must have no parent when it is added; otherwise the add throws
     * IllegalStateException.
     */
    constructor(
        inflater: LayoutInflater,
        parent: ViewGroup,
        highlightCommentId: Long,
        commentScene: String,
        highlightReply: Boolean,
        highlightRepost: Boolean
    ) : this(
        itemView = ViewPreloader.obtain(
            parent.context,
            R.layout.comment_list_normal_item_view,
            parent
        ).also { view -> (view.parent as? ViewGroup)?.removeView(view) },
        highlightCommentId = highlightCommentId,
        commentScene = commentScene,
        highlightReply = highlightReply,
        highlightRepost = highlightRepost
    )

    /**
     * bindReplyClick and bindLongClick run before bindPublishStatus, so that for non-zero statuses
     * bindPublishStatus can replace or clear the row's listeners. bindActionState reads
     * highlightCommentId before bindHighlight resets it, so both see the original id on the first
     * bind.
     */
    fun bind(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        replyCommentClick: (Comment, DetailSource) -> Unit,
        isOwner: (Long) -> Boolean,
        impressionContext: CommentImpressionContext?,
        isList: Boolean,
        updateClickItem: (Comment) -> Unit
    ) {
        initArticleModel()
        bindReplyClick(comment, replyCommentClick)
        // isOwner is asked about the comment's author here, and about the signed-in user for the
        // digg below.
        bindUserInfo(comment, eventParamHelper, isList, isOwner(comment.userId))
        bindComment(comment)
        bindContent(comment, impressionContext)
        bindLongClick(comment, eventParamHelper)
        bindPublishStatus(comment)
        bindActionState(comment, eventParamHelper, replyCommentClick, updateClickItem)
        bindCommentItem(comment, eventParamHelper)
        // The result tells syncAuthorDigg whether the current user may set authorDigg on this
        // comment.
        bindDigg(
            comment,
            eventParamHelper,
            isOwner(ClassRegistry.require(IAccountService::class.java, 299, 1).currentUserId())
        )
        bindHighlight(comment)
        bindManageHint(comment, eventParamHelper)
    }

    /**
     * Falls back to an empty ArticleModel when the context doesn't resolve to an activity, so
     * articleModel is always initialized once bind has run.
     */
    private fun initArticleModel() {
        val activity = ContextUtils.getActivity(itemView.context)
        articleModel = activity?.let {
            ViewModelProvider(it).get(CommentViewModel::class.java).getArticleModel()
        } ?: ArticleModel()
    }

    // === 绑定方法 ===
    private fun bindReplyClick(comment: Comment, replyCommentClick: (Comment, DetailSource) -> Unit) {
        // A tap on the whole row opens the reply flow, with the detail source taken from this view
        // and the "comment_page" label.
        itemView.setOnClickListener {
            replyCommentClick(comment, DetailSourceHelper.fromView(itemView, "comment_page"))
        }
    }

    private fun bindUserInfo(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        isList: Boolean,
        isCommentOwner: Boolean
    ) {
        bindAvatar(comment, eventParamHelper, isList)
        bindUserName(comment, eventParamHelper, isList)
        bindReplyTo(comment, isCommentOwner, eventParamHelper, isList)
        bindAuthBadge(comment)
    }

    /**
     * For a comment with a non-zero publish status, the pin and relation label are bound empty:
     * user id -1, no reply target, relation 0. A tap on them opens the commenter's profile,
     * flagged as a relation-label click. For a published comment, a null relation is passed as 0.
     */
    private fun bindReplyTo(
        comment: Comment,
        isCommentOwner: Boolean,
        eventParamHelper: EventParamHelper,
        isList: Boolean
    ) {
        if (comment.publishStatus != 0) {
            list_item_view.bindPin(-1L, false, null, 0, null) {
                goCommentPeopleProfilePage(comment, eventParamHelper, isList, true)
            }
        } else {
            list_item_view.bindPin(
                comment.userId,
                isCommentOwner,
                comment.replyToUserName,
                comment.relation ?: 0,
                comment.replyToUserId
            ) {
                // A tap opens the reply target's profile through the profile service when
                // replyToUserId is set; with no reply target it falls back to the commenter's
                // profile.
                if (comment.replyToUserId != null) {
                    comment.replyToUserId?.let { goProfilePage(it, eventParamHelper) }
                } else {
                    goCommentPeopleProfilePage(comment, eventParamHelper, isList, true)
                }
            }
        }
    }

    private fun bindAvatar(comment: Comment, eventParamHelper: EventParamHelper, isList: Boolean) {
        // The avatar opens the commenter's profile. The tag string passed here is sent along with
        // the avatar image and decoration.
        list_item_view.bindAvatarImage(comment.avatarUrl, comment.avatarDecoration, "comment_normal_item") {
            goCommentPeopleProfilePage(comment, eventParamHelper, isList)
        }
    }

    private fun bindUserName(comment: Comment, eventParamHelper: EventParamHelper, isList: Boolean) {
        val userName = comment.userName
        // Both the auth type and the auth text come from parsing userAuthInfo; if parsing yields
        // null, both are passed as null.
        val authType = UserAuthorInfoParser.parse(comment.userAuthInfo)?.authType
        val authInfo = UserAuthorInfoParser.parse(comment.userAuthInfo)
        list_item_view.bindUserName(userName, authType, authInfo?.authInfo) {
            goCommentPeopleProfilePage(comment, eventParamHelper, isList)
        }
    }

    private fun bindAuthBadge(comment: Comment) {
        // A null parse result leaves the badge URL null.
        val info = UserAuthorInfoParser.parse(comment.userAuthInfo)
        list_item_view.bindAuthBadge(info?.badgeUrl)
    }

    /**
     * Used only for the reply-target link. It writes the click source into the shared helper, so
     * later events from this row carry "comment_list" too.
     */
    private fun goProfilePage(userId: Long, eventParamHelper: EventParamHelper) {
        eventParamHelper.putString("enter_profile_click_by", "comment_list")
        ClassRegistry.require(IProfileService::class.java, 234, 2).openProfile(userId, null, eventParamHelper)
    }

    /**
     * The entry source is picked in order: a relation-label click wins, then the list flag. For
     * example, isList = true and fromRelationLabel = false gives "detail_page_comment_list". The
     * keys are written into the caller's shared helper before the router gets a child helper
     * tagged with the binder class name.
     */
    private fun goCommentPeopleProfilePage(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        isList: Boolean,
        fromRelationLabel: Boolean = false
    ) {
        val enterFrom = if (fromRelationLabel) {
            "relatin_label"
        } else if (isList) {
            "detail_page_comment_list"
        } else {
            "comment_detail_page_list"
        }
        if (fromRelationLabel) {
            eventParamHelper.putString("enter_profile_click_by", "relation_label")
            eventParamHelper.setPosition("group_relation_label")
            eventParamHelper.putString(
                "comment_relation_label",
                RelationshipViewUtils.getRelationLabel(comment.relation)
            )
        } else {
            eventParamHelper.putString("enter_profile_click_by", "comment_list")
        }
        val router = ProfileRouterProvider.get()
        router.openProfile(
            itemView.context,
            comment.userId,
            comment.avatarUrl,
            comment.userName,
            enterFrom,
            "detail",
            EventParamHelper(eventParamHelper, CommentNormalItemBinderV2::class.java.name)
        )
    }

    fun bindComment(comment: Comment) {
        // Delegates the comment's own fields to the list item view, apart from the text, which
        // bindContent handles.
        list_item_view.bindComment(comment)
    }

    /**
     * The impression is tracked first. Rich span indexes are then clamped before the content is
     * built, because the content builder below reads richContents.
     */
    fun bindContent(comment: Comment, impressionContext: CommentImpressionContext?) {
        bindImpressionInternal(impressionContext, comment, list_item_view.impressionContainer)
        fixRichSpanIndexes(comment)
        // The first lambda builds the displayed text and falls back to comment.text when the given
        // text is null; the second measures comment.text for a given width.
        list_item_view.bindContent(
            comment.text,
            comment.richContents,
            { builtText: String? ->
                RepostListHelper.buildContent(
                    false,
                    itemView.context,
                    builtText ?: comment.text,
                    comment.richContents,
                    list_item_view.bindAuthor(comment)
                )
            },
            { textWidth: Int ->
                RepostListHelper.measure(itemView.context, comment.text, textWidth)
            },
            comment.isPinned
        )
        list_item_view.bindAvatar(comment)
    }

    /**
     * Impressions are recorded only for published comments (publishStatus 0). A null impression
     * context records nothing.
     */
    private fun bindImpressionInternal(
        impressionContext: CommentImpressionContext?,
        comment: Comment,
        impressionContainer: ImpressionContainer?
    ) {
        if (comment.publishStatus != 0) {
            return
        }
        impressionContext?.apply {
            tracker().track(key(), comment.toImpressionItem(item()), impressionContainer)
        }
    }

    private fun fixRichSpanIndexes(comment: Comment) {
        // map is used only for its side effect: it sets each negative startIndex to 0 in place,
        // and the list of results only counts the fixes. For example, spans starting at -3 and 5
        // become 0 and 5, with one fix counted.
        val fixedItems = comment.richContents?.filter { it.startIndex < 0 }?.map { it.startIndex = 0 }
        // One report is made per bind that found bad spans. The spans are fixed in place, so a
        // later bind of the same Comment object does not report again.
        if (!fixedItems.isNullOrEmpty()) {
            CoreUtils.ensure.report("comment richspan index error, commentID: ${comment.id}")
        }
    }

    fun bindLongClick(comment: Comment, eventParamHelper: EventParamHelper) {
        // The listener returns showActionDialog's result, which tells the framework whether the
        // long press was consumed.
        itemView.setOnLongClickListener { showActionDialog(comment, eventParamHelper) }
    }

    /**
     * The dialog's action list depends on manageability, delete permission and whether the comment
     * is top level (replyToCommentId 0). For example, a manageable top-level comment that can't be
     * deleted gets PIN, REPOST, SELECT, REPORT, COPY, DELETE. A non-manageable reply that can be
     * deleted gets COPY, DELETE.
     */
    private fun showActionDialog(comment: Comment, eventParamHelper: EventParamHelper): Boolean {
        val canDelete = CommentPermission.canDelete(comment)
        val actions = mutableListOf<ActionType>()
        if (comment.isManageable) {
            if (comment.replyToCommentId == 0L) {
                actions.add(ActionType.ACTION_TYPE_PIN)
            }
            if (comment.replyToCommentId == 0L) {
                actions.add(ActionType.ACTION_TYPE_REPOST)
            }
            actions.add(ActionType.ACTION_TYPE_SELECT)
            if (!canDelete && comment.replyToCommentId == 0L) {
                actions.add(ActionType.ACTION_TYPE_REPORT)
            }
            actions.add(ActionType.ACTION_TYPE_COPY)
            actions.add(ActionType.ACTION_TYPE_DELETE)
        } else {
            actions.add(ActionType.ACTION_TYPE_COPY)
            if (comment.replyToCommentId == 0L) {
                actions.add(ActionType.ACTION_TYPE_REPOST)
            }
            if (canDelete) {
                actions.add(ActionType.ACTION_TYPE_DELETE)
            } else if (comment.replyToCommentId == 0L) {
                actions.add(ActionType.ACTION_TYPE_REPORT)
            }
        }
        // The copy-comment-id action is added only in debug builds, and only when the debug tool
        // option is on.
        if (AppContextHolder.get().isDebug() &&
            ClassRegistry.require(IDebugToolService::class.java, 732, 1).isCopyCommentIdEnabled()
        ) {
            actions.add(ActionType.ACTION_TYPE_COPY_COMMENT_ID)
        }
        val dialog = CommentActionDialog(actions, comment, eventParamHelper)
        // consumed starts true, and the callback given to CallOfLayer.show sets it to false. If
        // that callback runs before show returns, the long press is reported as not consumed.
        var consumed = true
        CallOfLayer.show(dialog) { consumed = false }
        // The manage hint is marked as shown on every long press, whichever actions the dialog
        // offers.
        LocalSettings.obtain(ICommentLocalSettings::class).setIsCommentManageHintShown(true)
        return consumed
    }

    private fun bindPublishStatus(comment: Comment) {
        // Each non-zero status overrides the listeners bound earlier. Status 1 clears both row
        // listeners. Status 2 makes a tap retry publishing through the activity's publisher and
        // clears the long press. Status 3 swallows taps on the row and on the digg view with no-op
        // listeners. Any other value binds status 0.
        when (comment.publishStatus) {
            1 -> list_item_view.bindPublishStatus(1) {
                itemView.setOnClickListener(null)
                itemView.setOnLongClickListener(null)
            }
            2 -> list_item_view.bindPublishStatus(2) {
                itemView.setOnClickListener {
                    val activity = ContextUtils.getActivity(itemView.context)
                    if (activity != null) {
                        ClassRegistry.require(ICommentPublishService::class.java, 465, 2)
                            .getPublisher(activity)?.retry(comment)
                    }
                }
                itemView.setOnLongClickListener(null)
            }
            3 -> list_item_view.bindPublishStatus(3) {
                itemView.setSafeClickListener { }
                itemView.setOnLongClickListener(null)
                list_item_view.bindDiggView(CommentRepostScene.COMMENT)?.setSafeClickListener { }
            }
            else -> list_item_view.bindPublishStatus(0) { }
        }
    }

    /**
     * Published state, reply count and button flags are pushed to the action bar. When repost is
     * enabled for this scene, the repost button follows the article's canRepost (null counts as
     * true) and delete is off. Otherwise repost is off and delete follows CommentPermission. So
     * the two buttons are never both enabled.
     */
    fun updateActionBar(comment: Comment) {
        list_item_view.bindActionBar(
            comment.publishStatus == 0,
            comment.replyCount,
            true,
            if (isRepostEnabled(commentScene)) articleModel.interactionConfig.canRepost ?: true else false,
            if (isRepostEnabled(commentScene)) false else CommentPermission.canDelete(comment)
        )
    }

    private fun bindActionState(
        comment: Comment,
        eventParamHelper: EventParamHelper,
        replyCommentClick: (Comment, DetailSource) -> Unit,
        updateClickItem: (Comment) -> Unit
    ) {
        val view = list_item_view
        updateActionBar(comment)
        // The reply button writes its position keys into the shared helper before handing off.
        // to_comment_type is "comment_reply" only when replyToCommentId is positive.
        view.setReplyClickListener {
            eventParamHelper.putString("click_reply_position", "reply_button")
            eventParamHelper.putString("comment_position", "comment_area")
            eventParamHelper.putString("comment_view_position", "comment_area")
            eventParamHelper.putString("comment_repost_position", "comment_area")
            eventParamHelper.putString(
                "to_comment_type",
                if (comment.replyToCommentId > 0L) "comment_reply" else "comment"
            )
            replyCommentClick(comment, DetailSourceHelper.fromView(itemView, "comment_page"))
        }
        // When both repost flags are on, the repost panel path (repostComment) is used. Otherwise
        // the launcher gets the parent comment, looked up by replyToCommentId. In both cases the
        // click event is then sent and the article is cached.
        view.setRepostClickListener {
            eventParamHelper.putString("repost_click_by", "comment_list")
            eventParamHelper.putLong("repost_gid", comment.repostGid ?: 0L)
            updateClickItem(comment)
            if (ClassRegistry.require(RepostHandler2::class.java, 199, 2).isCommentRepostEnabled() &&
                ClassRegistry.require(RepostHandler2::class.java, 199, 2).isRepostPanelEnabled()
            ) {
                repostComment(comment, eventParamHelper)
            } else {
                val parentComment = ContextUtils.getActivity(itemView.context)?.let {
                    ViewModelProvider(it).get(CommentViewModel::class.java).findComment(comment.replyToCommentId)
                }
                ClassRegistry.require(ICommentRepostLauncher::class.java, 184, 2).launch(
                    itemView.context,
                    articleModel,
                    articleModel.originArticle,
                    comment,
                    eventParamHelper,
                    parentComment
                )
            }
            // Written after the repost was started, so the event helper built next carries
            // "comment_area".
            eventParamHelper.putString("comment_repost_position", "comment_area")
            val repostEventHelper = EventParamHelper(eventParamHelper, CommentNormalItemBinderV2::class.java.name)
            repostEventHelper.putString("enter_sub_tab", "comment")
            repostEventHelper.putLong("comment_id", comment.id)
            repostEventHelper.putString(
                "comment_type",
                if (comment.replyToCommentId != 0L) "comment_reply" else "comment"
            )
            ClassRegistry.require(ICommentEventService::class.java, 466, 2).sendRepostClickEvent(repostEventHelper)
            // The cache entry is keyed by the original article's group id when this article is a
            // repost, and by its own group id otherwise.
            val originArticle = articleModel.originArticle
            if (originArticle != null) {
                ArticleCache.put(originArticle.groupId, originArticle, true)
            } else {
                ArticleCache.put(articleModel.groupId, articleModel, true)
            }
        }
        view.setDeleteClickListener {
            showDeleteDialog(comment, BuzzCommentDeleteDialogType.DELETE_SELF, eventParamHelper)
        }
        // The reply and repost buttons are clicked automatically 200 ms after binding the
        // highlighted comment. Each flag is cleared inside its runnable before performClick, so
        // later binds don't click again.
        if (comment.id == highlightCommentId) {
            if (highlightReply) {
                val replyView = view.replyView
                replyView.postDelayed({
                    highlightReply = false
                    replyView.performClick()
                }, 200L)
            }
            if (highlightRepost) {
                val repostView = view.repostView
                repostView.postDelayed({
                    highlightRepost = false
                    repostView.performClick()
                }, 200L)
            }
        }
    }

    /**
     * DELETE_SELF and DELETE_OTHER_USER show a confirmation dialog with their message. NO maps to
     * 0 and deletes at once through the view model. With no activity, nothing happens.
     */
    private fun showDeleteDialog(
        comment: Comment,
        type: BuzzCommentDeleteDialogType,
        eventParamHelper: EventParamHelper
    ) {
        val activity = ContextUtils.getActivity(itemView.context)
        if (activity != null) {
            val messageRes = when (type) {
                BuzzCommentDeleteDialogType.NO -> 0
                BuzzCommentDeleteDialogType.DELETE_SELF -> R.string.bf0
                BuzzCommentDeleteDialogType.DELETE_OTHER_USER -> R.string.me
            }
            if (messageRes == 0) {
                ViewModelProviders.of(activity).get(CommentViewModel::class.java)
                    .deleteComment(activity, false, comment, false, eventParamHelper)
            } else {
                CommentDeleteDialog.show(activity, messageRes, comment, eventParamHelper)
            }
        }
    }

    private fun repostComment(comment: Comment, eventParamHelper: EventParamHelper) {
        // Image fallback chain: when this article reposts another, use the original's large image,
        // then its thumbnail, then its author's avatar. Otherwise use the same chain on this
        // article.
        val repostArticleImage: BzImage? = if (articleModel.originArticle != null) {
            (articleModel.originArticle?.largeImage ?: articleModel.originArticle?.thumbImage)
                ?: articleModel.originArticle?.author?.avatar
        } else {
            articleModel.largeImage ?: articleModel.thumbImage ?: articleModel.author?.avatar
        }
        val repostArticleUserName = if (articleModel.originArticle != null) {
            articleModel.originArticle?.author?.name
        } else {
            articleModel.author?.name
        }
        // The trace id is registered with this row's detail source before the repost starts, so
        // the repost flow can look the source up by trace id.
        val repostTraceParam = UgcTraceParams(clickBy = "comment_list")
        DetailSourceRegistry.put(
            repostTraceParam.traceId,
            DetailSourceHelper.fromView(itemView, "comment_page")
        )
        // The block runs on the main dispatcher and targets the top activity, not
        // this item's context. Nothing happens if that activity is not a FragmentActivity.
        GlobalScope.launch(Dispatchers.Main) {
            val activity = ActivityStack.topActivity() as? FragmentActivity
            if (activity != null) {
                val repostRouter = ClassRegistry.require(IRepostRouter::class.java, 412, 2)
                // Root ids and type come from the original article when one exists. For example,
                // with originArticle null, rootGroupId equals groupId.
                val rootGroupId = articleModel.originArticle?.groupId ?: articleModel.groupId
                val rootItemId = articleModel.originArticle?.itemId ?: articleModel.itemId
                val rootArticleType = articleModel.originArticle?.articleType ?: articleModel.articleType
                // canComment and canShare fall back to this article's config when the original
                // article or its flag is null.
                val canComment = articleModel.originArticle?.interactionConfig?.canComment
                    ?: articleModel.interactionConfig.canComment
                val canShare = articleModel.originArticle?.interactionConfig?.canShare
                    ?: articleModel.interactionConfig.canShare
                val groupId = articleModel.groupId
                val title = articleModel.originArticle?.title ?: articleModel.title
                val richSpan = articleModel.originArticle?.richSpan
                val content = ArticleContent(
                    title,
                    richSpan,
                    repostArticleImage,
                    repostArticleUserName,
                    articleModel.author?.name ?: ""
                )
                val repostImage = articleModel.repostThumbImage()
                // JSONObject.put with a null value removes the key, so missing author fields or
                // helper strings are left out of the log instead of written as null.
                val logExtra = JSONObject().apply {
                    put("root_gid", articleModel.originArticle?.groupId ?: articleModel.groupId)
                    put("root_article_class", articleModel.originArticle?.articleClass ?: articleModel.articleClass)
                    put("repost_level", articleModel.repostLevel)
                    put("group_id", articleModel.groupId)
                    put("impr_id", articleModel.imprId)
                    put("item_id", articleModel.itemId)
                    put("media_id", articleModel.author?.id)
                    put("media_name", articleModel.author?.name)
                    put("media_type", articleModel.author?.type)
                    put("enter_from", eventParamHelper.getString("enter_from"))
                    put("category_name", eventParamHelper.getString("category_name"))
                    put("view_tab", eventParamHelper.getString("View Tab"))
                    put("article_class", articleModel.articleClass)
                    put("enter_sub_tab", "comment")
                    // is_followed is 1 only if the relationship cache has a status for the
                    // commenter that says the current user follows them; a missing entry gives 0.
                    put(
                        "is_followed",
                        RelationshipStore.getCache().getStatus(comment.userId)?.value?.let {
                            if (it.isFollowedByMe) 1 else 0
                        } ?: 0
                    )
                    put("comment_id", comment.id)
                    put("repost_gid", comment.repostGid)
                    put("comment_type", if (comment.replyToCommentId > 0L) "comment_reply" else "comment")
                    put("action_position", eventParamHelper.getString("action_position"))
                    put("comment_repost_position", "comment_list")
                }.toString()
                val repostMetaParam = RepostMetaParam(
                    rootGroupId,
                    rootItemId,
                    rootArticleType,
                    canComment,
                    canShare,
                    groupId,
                    content,
                    logExtra,
                    repostImage = repostImage
                )
                val extras = RepostExtras()
                // The parent is looked up by replyToCommentId. When the lookup or the activity is
                // null, every parent field passed below is null.
                val parentComment = ContextUtils.getActivity(itemView.context)?.let {
                    ViewModelProvider(it).get(CommentViewModel::class.java).findComment(comment.replyToCommentId)
                }
                val commentInfoBuilder = ClassRegistry.require(ICommentRepostInfoBuilder::class.java, 408, 1)
                // Rich spans are copied into new mutable lists before being wrapped in RichSpan,
                // for both the comment and its parent.
                extras.setCommentInfo(
                    commentInfoBuilder.buildCommentInfo(
                        comment.userName,
                        comment.userId,
                        comment.text,
                        comment.richContents?.let { RichSpan(it.toMutableList()) },
                        parentUserName = parentComment?.userName,
                        parentUserId = parentComment?.userId,
                        parentText = parentComment?.text,
                        parentRichSpan = parentComment?.richContents?.let { RichSpan(it.toMutableList()) }
                    )
                )
                repostRouter.startRepost(activity, repostTraceParam, repostMetaParam, eventParamHelper, extras)
            }
        }
    }

    fun bindCommentItem(comment: Comment, eventParamHelper: EventParamHelper) {
        // Also called from syncAuthorDigg, so the author-digg mark is redrawn after a like changes
        // it.
        list_item_view.bindCommentItem(comment, eventParamHelper)
    }

    fun bindDigg(comment: Comment, eventParamHelper: EventParamHelper, isOwner: Boolean) {
        // The digg view is made visible and given its animator, plus a colour and icon for each
        // state. The current state is then shown without animation, and a throttled click listener
        // is attached.
        val diggView = list_item_view.bindDiggView(CommentRepostScene.COMMENT)
        if (diggView != null) {
            diggView.visibility = View.VISIBLE
            diggView.setAnimator(
                RepostActionAnimator(
                    diggView.commentRepostDiggIcon,
                    CommentRepostScene.COMMENT
                )
            )
            diggView.setState(
                "state_un_selected",
                ItemStateAttr(
                    R.color.`as`,
                    R.drawable.my
                )
            )
            diggView.setState(
                "state_selected",
                ItemStateAttr(
                    R.color.q,
                    R.drawable.mv
                )
            )
            updateDiggState(comment, false)
            val clickInterval = ClickConfig.DEFAULT_INTERVAL
            // Ignores clicks that follow the previous one within the click interval
            diggView.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime < clickInterval) {
                        return
                    }
                    lastClickTime = now
                    handleDiggClick(comment, eventParamHelper, isOwner)
                }
            })
        }
    }

    /**
     * A count above 0 is formatted for display; 0 or less shows no count. The animation plays only
     * when the new state is selected, so unliking never animates.
     */
    private fun updateDiggState(comment: Comment, animate: Boolean) {
        val diggView: BasicActionItemView? = list_item_view.bindDiggView(CommentRepostScene.COMMENT)
        if (diggView != null) {
            val diggCount = if (comment.clampedDiggCount > 0) CountFormatter.format(
                AppContextHolder.get().get(),
                comment.clampedDiggCount
            ) else null

            diggView.updateViewByState(
                if (comment.isDigg) "state_selected" else "state_un_selected",
                diggCount,
                comment.isDigg && animate
            )
        }
    }

    /**
     * isLike is taken from the state before the click. The like event and its relation and login
     * keys are sent only for likes, never for unlikes.
     */
    private fun handleDiggClick(comment: Comment, eventParamHelper: EventParamHelper, isOwner: Boolean) {
        val isLike = !comment.isDigg
        if (isLike) {
            eventParamHelper.putString(
                "comment_relation_label",
                RelationshipViewUtils.getRelationLabel(comment.relation)
            )
            eventParamHelper.putInt(
                "is_login",
                if (ClassRegistry.require(IAccountService::class.java, 299, 1).isLogin()) 1 else 0
            )
            CommentLikeEvent(comment, eventParamHelper).send()
        }
        likeGuard.onLikeClick(isLike, comment.id)
        // deferUntilLogin returns whether the guard will run performDigg after login. The login
        // callback runs it only when not deferred, so it runs at most once per click. With no
        // activity there is no login check, and performDigg runs only if it was deferred.
        if (likeGuard.shouldLoginFirst(isLike)) {
            val deferred = likeGuard.deferUntilLogin(isLike) {
                performDigg(comment, eventParamHelper, isOwner)
            }
            val activity = ContextUtils.getActivity(itemView.context)
            if (activity != null) {
                LoginChecker.checkLogin(activity, "comment like button") {
                    if (!deferred) {
                        performDigg(comment, eventParamHelper, isOwner)
                    }
                }
            }
        } else {
            performDigg(comment, eventParamHelper, isOwner)
        }
    }

    /**
     * Nothing happens unless the like stage is allowed and the lock is free. Everything after
     * tryLockDigg reads isDigg and clampedDiggCount only after the view model's
     * onCommentDiggClicked has run.
     */
    private fun performDigg(comment: Comment, eventParamHelper: EventParamHelper, isOwner: Boolean) {
        if (!RepostListHelper.isStageAllowed(Stage.STAGE_LIKE)) {
            return
        }
        if (tryLockDigg(comment)) {
            if (!ClassRegistry.require(IAccountService::class.java, 299, 1).isLogin()) {
                CommentUnloginLikeEvent(comment, eventParamHelper).send()
            }
            syncAuthorDigg(comment, eventParamHelper, isOwner)
            updateDiggState(comment, true)
            // The final true in the event, together with the ids and the current digg state and
            // count, is broadcast so other listeners can update the same comment.
            EventBus.getDefault().post(
                CommentEvents.DiggChangedEvent(
                    comment.groupId,
                    comment.itemId,
                    comment.id,
                    comment.isDigg,
                    comment.clampedDiggCount,
                    true
                )
            )
            val activity = ContextUtils.getActivity(itemView.context)
            if (activity != null) {
                ViewModelProvider(activity).get(CommentViewModel::class.java).onCommentDiggChanged(comment)
            }
        }
    }

    /**
     * The lock belongs to the holder, not the comment, and frees itself after 500 ms. For example,
     * digg attempts at t = 0 and t = 300 ms: the second returns false. One at t = 600 ms is
     * accepted, even if the holder now shows another comment.
     */
    private fun tryLockDigg(comment: Comment): Boolean {
        if (likeInProgress) {
            return false
        }
        val activity = ContextUtils.getActivity(itemView.context)
        if (activity != null) {
            ViewModelProvider(activity).get(CommentViewModel::class.java).onCommentDiggClicked(comment)
        }
        likeInProgress = true
        comment_item_view.postDelayed({ likeInProgress = false }, 500L)
        return true
    }

    /**
     * authorDigg is rewritten only when the current user is the owner: 1 if the comment is now
     * digged, 0 if not. The comment item is then rebound, whoever the user is.
     */
    private fun syncAuthorDigg(comment: Comment, eventParamHelper: EventParamHelper, isOwner: Boolean) {
        if (isOwner) {
            if (comment.isDigg) {
                comment.authorDigg = 1
            } else {
                comment.authorDigg = 0
            }
        }
        bindCommentItem(comment, eventParamHelper)
    }

    /**
     * "article_detail" reads one flag and every other scene reads the other. For example, any
     * other scene name depends only on isEnabledOutsideArticleDetail.
     */
    private fun isRepostEnabled(sceneName: String): Boolean {
        return (sceneName == "article_detail" &&
            ClassRegistry.require(RepostHandler2::class.java, 199, 2).isEnabledInArticleDetail()) ||
            (sceneName != "article_detail" &&
                ClassRegistry.require(RepostHandler2::class.java, 199, 2).isEnabledOutsideArticleDetail())
    }

    /**
     * In select mode, the background shows whether the row is selected. A mask with a no-op click
     * swallows taps, the digg view is hidden, and the cover and checkbox are shown. Leaving select
     * mode restores the digg view and the default background and hides the rest.
     */
    fun updateSelectMode(commentId: Long, isSelectMode: Boolean, isSelected: Boolean) {
        if (isSelectMode) {
            if (isSelected) {
                updateBackground(R.color.c)
            } else {
                updateBackground(R.color.aw)
            }
            selectionMaskView?.let {
                ViewStubUtils.setVisibility(it, View.VISIBLE)
                ViewStubUtils.getView(it).setSafeClickListener { }
            }
            list_item_view.bindDiggView(CommentRepostScene.COMMENT)?.visibility = View.GONE
            selectionCoverView?.let { ViewStubUtils.setVisibility(it, View.VISIBLE) }
            cb_selected?.apply {
                visibility = View.VISIBLE
                isChecked = isSelected
                // The listener is attached after isChecked is assigned, so the assignment above
                // does not call this newly made listener.
                setOnCheckedChangeListener { _, checked -> updateSelectedState(checked) }
            }
        } else {
            list_item_view.bindDiggView(CommentRepostScene.COMMENT)?.visibility = View.VISIBLE
            selectionCoverView?.let { ViewStubUtils.setVisibility(it, View.GONE) }
            selectionMaskView?.let { ViewStubUtils.setVisibility(it, View.GONE) }
            cb_selected?.visibility = View.GONE
            updateBackground(R.color.aw)
        }
    }

    /**
     * When called from the checkbox listener, setting the same checked value again does not notify
     * the listener, so there is no loop.
     */
    fun updateSelectedState(isSelected: Boolean) {
        cb_selected?.isChecked = isSelected
        if (isSelected) {
            updateBackground(R.color.c)
        } else {
            updateBackground(R.color.aw)
        }
    }

    private fun updateBackground(colorRes: Int) {
        // With no context or resources the background is left unchanged; a missing
        // comment_item_view is skipped too.
        val color = itemView.context?.resources?.getColor(colorRes) ?: return
        comment_item_view?.setBackgroundColor(color)
    }

    // === 高亮动画 ===
    private fun bindHighlight(comment: Comment) {
        // Only the first bind of the highlighted comment shows the highlight, because the id is
        // reset to -1 here. Every other bind hides the stub. The animation starts 200 ms later,
        // posted on the stub's view.
        if (comment.id == highlightCommentId) {
            highlightView?.let { ViewStubUtils.setVisibility(it, View.VISIBLE) }
            highlightView?.let { ViewStubUtils.getView(it) }?.postDelayed({ playHighlightAnimation() }, 200L)
            highlightCommentId = -1L
        } else {
            highlightView?.let { ViewStubUtils.setVisibility(it, View.GONE) }
        }
    }

    /**
     * Fades in over 500 ms. The fade-out starts 2000 ms after the fade-in ends and lasts 500 ms,
     * so the whole run takes 3000 ms. The view stays visible at alpha 0 afterwards.
     */
    private fun playHighlightAnimation() {
        val stub = highlightView ?: return
        val view = ViewStubUtils.getView(stub) ?: return
        view.alpha = 0f
        view.visibility = View.VISIBLE
        val set = AnimatorSet()
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 500L
        }
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 500L
            startDelay = 2000L
        }
        set.playSequentially(fadeIn, fadeOut)
        set.start()
    }

    /**
     * The hint's visibility follows showManageHint on each bind. A tap sends the click event and
     * opens the manage guide, but only when the context resolves to an activity.
     */
    private fun bindManageHint(comment: Comment, eventParamHelper: EventParamHelper) {
        if (comment.showManageHint) {
            manageHintView?.let { ViewStubUtils.setVisibility(it, View.VISIBLE) }
            manageHintView?.let { ViewStubUtils.getView(it) }?.setOnClickListener {
                val activity = ContextUtils.getActivity(itemView.context)
                if (activity != null) {
                    CommentManageHintClickEvent(comment, eventParamHelper).send()
                    ClassRegistry.require(ICommentManageGuide::class.java, 464, 2).show(activity)
                }
            }
        } else {
            manageHintView?.let { ViewStubUtils.setVisibility(it, View.GONE) }
        }
    }
}
