/*
 * Binds one repost entry of a repost list into a single rebranded list-item view and wires every
 * interaction on it. bindRepostComment is the entry point: it fills author info, content and
 * impressions, the digg button, the reply-status state, the action-area listeners and the
 * whole-item click, all through the view returned by findCachedViewById. Sending replies and
 * changing digg state are done by callbacks the caller passes in. Before opening profile, reply,
 * repost or detail flows, the holder writes tracking keys into the shared eventParamHelper. Repost
 * launches and resends run on GlobalScope and look up an activity only when they run.
 */
package com.ss.android.buzz.repost.core

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.follow.relation.FollowManager
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ItemStateAttr
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.RouterHelper
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextProvider
import com.bytedance.i18n.ugc.router.repost.RepostPageOptions
import com.bytedance.i18n.ugc.router.repost.RepostQuoteFactory
import com.bytedance.i18n.ugc.router.repost.UgcRepostRouter
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.ArticleContent
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.account.AccountLoginHelper
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentReplyHelper
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.buzz.comment.impression.ImpressionSource
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemView
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemViewRebranding
import com.ss.android.buzz.commentrepostlist.RepostGroupClickEvent
import com.ss.android.buzz.commentrepostlist.RepostListHelper
import com.ss.android.buzz.commentrepostlist.anim.RepostActionAnimator
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.detail.DetailSource
import com.ss.android.buzz.detail.DetailSourceCache
import com.ss.android.buzz.detail.DetailSourceHelper
import com.ss.android.buzz.detail.RepostDialogHost
import com.ss.android.buzz.digg.ExperimentFlag
import com.ss.android.buzz.event.EventSender
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.AbsViewHolder
import com.ss.android.buzz.profile.service.ProfileLauncher
import com.ss.android.buzz.repost.RepostItem
import com.ss.android.buzz.repost.toArticleModel
import com.ss.android.buzz.repost.toImpressionItem
import com.ss.android.buzz.section.action.CommentCancelAction
import com.ss.android.buzz.section.action.CommentSentAction
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostSettings
import com.ss.android.buzz.util.extensions.backgroundImage
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.reply.ReplyContent
import com.ss.android.reply.ReplyDialogParams
import com.ss.android.reply.ReplyDialogService
import com.ss.android.reply.ReplySendCallback
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.utils.JsonUtils2
import com.ss.android.utils.app.CountFormatter
import java.util.HashMap
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * isOwner is asked with the repost author's id to decide how the follow button is bound.
 * articleModel is the article whose reposts are listed; it supplies the parent or root data for
 * repost launches, caching and click events. The holder keeps its own view lookup cache in
 * viewCache.
 */
class RepostCommentViewHolder(val eventParamHelper: EventParamHelper, itemView: View, private val isOwner: (userId: Long) -> Boolean, private val articleModel: ArticleModel) : AbsViewHolder<RepostItem>(itemView), LayoutContainer {

    /**
     * Looked up once per holder and used only by toggleDigg, for the digg click hook, the login
     * check and the pre-login digg preparation.
     */
    private val repostService = ClassRegistry.getService(ExperimentFlag::class.java, 177, 2)

    /**
     * bindItemClick runs after bindReplyState and does nothing when status is 2. That leaves a
     * failed repost with the resend listener that bindReplyState installs instead of the
     * open-detail listener.
     */
    fun bindRepostComment(repostComment: RepostItem,
                          replyItemClick: (repost: RepostItem, content: ReplyContent) -> Deferred<Comment>,
                          impression: ImpressionSource?,
                          updateDiggState: (isDigg: Boolean, repost: RepostItem) -> Unit,
                          sendDiggAction: (repost: RepostItem, isDigg: Boolean) -> Unit) {
        bindUserInfo(repostComment, isOwner(repostComment.author.userId))
        bindContent(repostComment, impression)
        bindDiggClickListener(repostComment, eventParamHelper, updateDiggState, sendDiggAction)
        bindReplyState(repostComment)
        bindClickListeners(repostComment, replyItemClick)
        bindItemClick(repostComment, eventParamHelper)
    }

    /**
     * If the item view has no digg view, nothing is bound. The two state keys set here are the
     * same strings bindDiggView chooses between. The first draw has no animation. After a tap, the
     * view is redrawn from repostComment.diggInfo as it stands once toggleDigg returns, this time
     * with animation.
     */
    fun bindDiggClickListener(repostComment: RepostItem,
                              eventParamHelper: EventParamHelper,
                              updateDiggState: (isDigg: Boolean, repost: RepostItem) -> Unit,
                              sendDiggAction: (repost: RepostItem, isDigg: Boolean) -> Unit) {
        val diggView = (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).getDiggView()
                ?: return
        diggView.setAnimator(RepostActionAnimator(diggView.getCommentRepostDiggIcon(), CommentRepostListItemView.Companion.CommentRepostScene.REPOST))
        diggView.setStateAttr("state_un_selected", ItemStateAttr(R.color.repost_digg_text_normal, R.drawable.ic_repost_digg_normal))
        diggView.setStateAttr("state_selected", ItemStateAttr(R.color.repost_digg_text_selected, R.drawable.ic_repost_digg_selected))
        bindDiggView(repostComment, false)
        diggView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                // A click with no view is ignored, so neither the digg toggle nor the redraw
                // happens.
                view ?: return

                toggleDigg(repostComment, eventParamHelper, updateDiggState, sendDiggAction)

                bindDiggView(repostComment, true)
            }
        })
    }

    /**
     * isOwner here is the already evaluated result for this author, not the constructor lambda.
     */
    private fun bindUserInfo(repostComment: RepostItem, isOwner: Boolean) {
        bindAvatar(repostComment)
        bindStats(repostComment)
        bindFollowButton(repostComment, isOwner)
        bindAuthorName(repostComment)
    }

    private fun bindAuthorName(repostComment: RepostItem) {
        // The author's authTag may be null and is passed to bindAuthInfo unchanged.
        val authorName = repostComment.author.authorInfo?.authTag
        (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).bindAuthInfo(authorName)
    }

    private fun bindAvatar(repostComment: RepostItem) {
        (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).bindAvatar(repostComment.author.avatar?.url, repostComment.author.avatarFrame?.url, "comment_repost",
                {
                    // Tapping the avatar marks the profile entry as coming from the repost list.
                    // openProfile then writes the same key again before launching.
                    eventParamHelper.putString("enter_profile_click_by", "repost_list")

                    openProfile(repostComment)
                }
        )
    }

    /**
     * Copies the cached follow relationship with this author into the tracking helper as 1/0
     * flags. If nothing is cached, both keys are left as they were, so earlier values on this
     * helper stay in place.
     */
    private fun bindFollowStatus(repostComment: RepostItem, eventParamHelper: EventParamHelper) {
        val relationStatus = FollowManager.relationCache.getRelationship(repostComment.author.userId)
        relationStatus?.value?.let {
            eventParamHelper.putInt("is_followed", if (it.isFollowedByMe()) 1 else 0)
            eventParamHelper.putInt("is_following", if (it.isFollowingMe()) 1 else 0)
        }
    }

    /**
     * The profile is opened by the author's user id, with the avatar uri and the current tracking
     * helper passed along.
     */
    private fun openProfile(repostComment: RepostItem) {
        eventParamHelper.putString("enter_profile_click_by", "repost_list")
        val profileLauncher = ClassRegistry.getService(ProfileLauncher::class.java, 234, 2)
        profileLauncher.openProfile(repostComment.author.userId, repostComment.author.avatar?.uri, eventParamHelper)
    }

    /**
     * A missing author name is shown as an empty string. The click callback is empty, so tapping
     * the name does nothing here.
     */
    private fun bindStats(repostComment: RepostItem) {
        (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).bindUserName(repostComment.author.name
                ?: "", repostComment.author.mediaType, repostComment.author.authType) {
        }
    }

    /**
     * A missing follow status is passed as 0, and the follow callback is empty, so this holder
     * does not react to follow taps.
     */
    private fun bindFollowButton(repostComment: RepostItem, isOwner: Boolean) {
        (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).bindFollowButton(repostComment.author.userId, isOwner, null,
                repostComment.author.followStatus ?: 0, null) {
        }
    }

    /**
     * Maps repostComment.status onto the view's reply status. Status 1 clears the item click.
     * Status 2 shows the send-failed text and makes the item resend on tap. Any other value,
     * including 0, uses reply status 0 with no extra action.
     */
    private fun bindReplyState(repostComment: RepostItem) {
        when (repostComment.status) {
            1 -> {
                (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).setReplyStatus(1) {
                    itemView.setOnClickListener(null)
                }
            }
            2 -> {
                (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).setReplyStatus(2, R.string.repost_send_failed) {
                    // Tapping a failed repost sends it again
                    itemView.setOnClickListener {
                        // If no AppCompat activity can be reached from the item's context, the tap
                        // is ignored. The resend also needs both the stored meta and content
                        // params; if either is null, the tap does nothing.
                        ContextUtils.getAppCompatActivity(itemView.context)?.let { act ->
                            val repostMetaParam = repostComment.metaParam
                            val repostContentParam = repostComment.contentParam
                            if (repostMetaParam != null && repostContentParam != null) {
                                // The resend runs on GlobalScope, so it is not cancelled when the
                                // list or its activity goes away.
                                GlobalScope.launch {
                                    ClassRegistry.getService(UgcRepostRouter::class.java, 412, 2)
                                            .resendRepost(act, repostMetaParam, repostContentParam, eventParamHelper)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).setReplyStatus(0) {
                }
            }
        }
    }

    /**
     * Opens the repost editor for this repost. The preview image and user name come from the root
     * article when there is one, otherwise from articleModel itself. The image falls back from
     * cover to thumb to author avatar: with no root, a null cover and a set thumb, the thumb is
     * used.
     */
    private fun launchRepost(repostComment: RepostItem) {
        val (repostArticleImage, repostArticleUserName) = if (articleModel.rootArticle != null) {
            (articleModel.rootArticle?.coverImage ?: articleModel.rootArticle?.thumbImage
            ?: articleModel.rootArticle?.author?.avatar) to articleModel.rootArticle?.author?.name
        } else {
            (articleModel.coverImage ?: articleModel.thumbImage
            ?: articleModel.author?.avatar) to articleModel.author?.name
        }
        // A new trace param is created for each launch. The detail source is stored under its
        // traceId so whatever reads DetailSourceCache by that id gets this item view as the
        // "repost_page" source.
        val repostTraceParam = UgcTraceParams(value = "repost_list")
        DetailSourceCache.put(repostTraceParam.traceId, DetailSourceHelper.create(itemView, "repost_page"))
        // Runs only if the top activity is a FragmentActivity at the moment the coroutine
        // executes; otherwise no repost page opens.
        GlobalScope.launch {
            (ActivityStack.getTopActivity() as? FragmentActivity)?.let { activity ->
                val ugcRouteApi = ClassRegistry.getService(UgcRepostRouter::class.java, 412, 2)
                // Each of these ids and flags prefers the root article's value and falls back to
                // articleModel's own, so reposting a repost still targets the root content.
                val articleId = articleModel.rootArticle?.groupId ?: articleModel.groupId
                val groupId = articleModel.rootArticle?.itemId ?: articleModel.itemId
                val aggrType = articleModel.rootArticle?.aggrType ?: articleModel.aggrType
                val awemeContext = articleModel.rootArticle?.switches?.allowComment ?: articleModel.switches.allowComment
                val groupSource = articleModel.rootArticle?.switches?.allowRepost ?: articleModel.switches.allowRepost
                // The item id passed to the editor is the repost's own groupId, not the root's.
                val itemId = repostComment.groupId
                val articleTitle = articleModel.rootArticle?.title ?: articleModel.title
                val articleRichContent = articleModel.rootArticle?.richSpan
                val content = ArticleContent(title = articleTitle, content = articleRichContent, image = repostArticleImage, userName = repostArticleUserName, repostGroupId = repostComment.author.name
                        ?: "")
                val backgroundImage = articleModel.backgroundImage()
                // Tracking payload sent as a JSON string. repost_level is one above the current
                // article's level, so a repostLevel of 1 becomes 2. is_followed is 1 only when a
                // cached relationship says the viewer follows this author; otherwise it is 0.
                val extraParams = JSONObject().apply {
                    put("root_gid", articleModel.rootArticle?.groupId ?: articleModel.groupId)
                    put("root_article_class", articleModel.rootArticle?.articleClass ?: articleModel.articleClass)
                    put("repost_level", articleModel.repostLevel + 1)
                    put("group_id", repostComment.groupId)
                    put("impr_id", articleModel.imprId)
                    put("item_id", repostComment.itemId)
                    put("media_id", repostComment.author.userId)
                    put("media_name", repostComment.author.name)
                    put("media_type", repostComment.author.mediaType)
                    // These values are read from eventParamHelper when the coroutine runs, so they
                    // reflect whatever keys the helper holds at that moment.
                    put("enter_from", eventParamHelper.getString("enter_from"))
                    put("category_name", eventParamHelper.getString("category_name"))
                    put("view_tab", eventParamHelper.getString("View Tab"))
                    put("article_class", "repost")
                    put("enter_sub_tab", "repost")
                    put("action_position", eventParamHelper.getString("action_position"))
                    put("repost_gid", repostComment.groupId)
                    put("comment_id", repostComment.commentId)
                    put("comment_repost_position", "repost_list")
                    put("is_followed", FollowManager.relationCache.getRelationship(repostComment.author.userId)?.value?.isFollowedByMe()?.let { if (it) 1 else 0 }
                            ?: 0)
                }.toString()
                val param = RepostMetaParam(articleId, groupId, aggrType, awemeContext, groupSource, itemId, content, extraParams, false, backgroundImage)
                // The quote is built from this repost's author and text, so the new repost quotes
                // this list entry rather than the root article.
                ugcRouteApi.startRepost(activity, repostTraceParam, param, eventParamHelper, RepostPageOptions().apply {
                    quote = ClassRegistry.getService(RepostQuoteFactory::class.java, 408, 1).createQuote(repostComment.author.name
                            ?: "", repostComment.author.userId, repostComment.text, repostComment.richSpan)
                })
            }
        }
    }

    /**
     * Failed reposts (status 2) get no open-detail listener here. Local items keep the listener
     * but ignore taps, since they are not opened as detail pages.
     */
    private fun bindItemClick(repostComment: RepostItem, eventParamHelper: EventParamHelper) {
        if (repostComment.status != 2) {
            itemView.setOnClickListener {
                if (repostComment.isLocal) {
                    return@setOnClickListener
                }

                // The article cache is prepared for the repost's group and the click event is sent
                // before routing to the detail page. The route is told to use the cached article.
                ArticleCache.prepare(repostComment.groupId)
                sendRepostEvent(repostComment, eventParamHelper)

                RouterHelper.open("sslocal://topbuzz/buzz/detail") {
                    it.putLong("group_id", repostComment.groupId)
                    it.putLong("item_id", repostComment.itemId)
                    it.putBoolean("need_cache_article", true)
                }
            }
        }
    }

    /**
     * Impressions are bound first, against the view's impression container, and reportImpression
     * counts only status 0 items. The content builder renders the given url, or the repost text
     * when the url is null, together with the repost's rich spans.
     */
    private fun bindContent(repostComment: RepostItem, impression: ImpressionSource?) {
        reportImpression(impression, repostComment, (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).getImpressionContainer() as ImpressionView)
        (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).bindContent(repostComment.text,
                repostComment.richSpan?.spans,
                { url ->
                    RepostListHelper.buildContent(true, itemView.context, url ?: repostComment.text, repostComment.richSpan?.spans, 0)
                },
                {
                    // Passes the value through unchanged.
                    it
                },
                false)
    }

    /**
     * Configures the action area and the reply and repost taps. The full relation area is shown
     * only for status 0. The follow button is shown and enabled by default when the repost has no
     * switches.
     */
    private fun bindClickListeners(repostComment: RepostItem,
                                   replyItemClick: (repost: RepostItem, content: ReplyContent) -> Deferred<Comment>) {
        val view = findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding
        val shouldShowAllRelation = repostComment.status == 0
        val commentPageClick = repostComment.commentCount
        val shouldShowFollowButton = repostComment.switches?.showFollowButton ?: true
        val followButtonEnable = repostComment.switches?.followButtonEnabled ?: true
        view.bindActionArea(shouldShowAllRelation, commentPageClick, shouldShowFollowButton, followButtonEnable, false)
        // Before the dialog opens, the reply tap writes three position keys plus repost_gid and
        // comment_id into the shared helper. A missing comment id is recorded as 0.
        view.setReplyClickListener {
            eventParamHelper.putString("comment_position", "repost_area")
            eventParamHelper.putString("comment_repost_position", "repost_area")
            eventParamHelper.putString("comment_view_position", "repost_area")
            eventParamHelper.putLong("repost_gid", repostComment.groupId)
            eventParamHelper.putLong("comment_id", repostComment.commentId ?: 0L)
            showReplyDialog(repostComment, DetailSourceHelper.create(itemView, "comment_page"), replyItemClick)
        }
        // The repost is first converted to an article model and cached by its group id. The editor
        // opens directly only when both RepostSettings checks are true; otherwise the options
        // dialog opens, with this repost as the article and articleModel as the parent.
        view.setRepostClickListener {
            eventParamHelper.putString("repost_click_by", "repost_list")
            val repostArticle = repostComment.toArticleModel(articleModel.imprId)
            ArticleCache.put(repostArticle.groupId, repostArticle, true)
            if (ClassRegistry.getService(RepostSettings::class.java, 199, 2).isRepostDirectly()
                    && ClassRegistry.getService(RepostSettings::class.java, 199, 2).isRepostEditorEnabled()) {
                launchRepost(repostComment)
            } else {
                ClassRegistry.getService(RepostDialogHost::class.java, 184, 2).startRepostOptionsDialog(
                        context = itemView.context,
                        articleModel = repostArticle,
                        parentArticleModel = articleModel,
                        target = Comment(userId = repostComment.author.userId, richContent = repostComment.richSpan?.spans).apply {
                            authorName = repostComment.author.name ?: ""
                            text = repostComment.text
                        },
                        impressionExtras = eventParamHelper
                )
            }
            // This is the same helper object, not a copy. The keys written below are visible to
            // every later reader of eventParamHelper.
            val enterFromParam = eventParamHelper
            eventParamHelper.putString("comment_repost_position", "repost_area")
            eventParamHelper.putLong("repost_gid", repostComment.groupId)
            eventParamHelper.putLong("comment_id", repostComment.commentId ?: 0L)
            // A derived helper for the repost-list entry report: it adds repost-tab fields and the
            // list's group id, and resets the from fields to an empty class and 0.
            val commentRepostListEnterFromParams = EventParamHelper(enterFromParam, RepostCommentBinderV2::class.java.name).apply {
                putString("enter_sub_tab", "repost")
                putLong("group_id", articleModel.groupId)
                putString("from_article_class", "")
                putLong("from_gid", 0L)
            }
            ClassRegistry.getService(CommentEventReporter::class.java, 466, 2).reportEnterRepostList(commentRepostListEnterFromParams)
            // The root article is cached when there is one, otherwise articleModel itself, each
            // under its own group id.
            val rootArticle = articleModel.rootArticle
            if (rootArticle != null) {
                ArticleCache.put(rootArticle.groupId, rootArticle, true)
            } else {
                ArticleCache.put(articleModel.groupId, articleModel, true)
            }
        }
    }

    private fun showReplyDialog(repostComment: RepostItem,
                                positionInfo: DetailSource,
                                replyItemClick: (repost: RepostItem, content: ReplyContent) -> Deferred<Comment>) {
        // Nothing is shown if the holder's context does not lead to an AppCompat activity.
        ContextUtils.getAppCompatActivity(context)?.let { act ->
            ClassRegistry.getService(ReplyDialogService::class.java, 635, 1).showReplyDialog(
                    act.supportFragmentManager,
                    ReplyDialogParams().apply {
                        // Replies are enabled only when forbidReply is explicitly false. If
                        // switches or forbidReply is null, the value counts as forbidden and the
                        // dialog is disabled.
                        isEnable = !(repostComment.switches?.forbidReply ?: true)
                        hintText = act.getString(R.string.repost_reply_hint)
                        mess = repostComment.groupId.toString()
                        eventParameterHelper = eventParamHelper
                        itemID = repostComment.groupId
                        cmtId = repostComment.commentId ?: 0L
                    },
                    object : ReplySendCallback {
                        // Login is awaited first; if it fails, false is returned and
                        // replyItemClick is never called. On success, the reply is started through
                        // the caller's callback and true is returned straight away. Awaiting the
                        // resulting comment and showing the result happen in the activity's
                        // lifecycleScope, so that step is dropped if the activity is destroyed
                        // first.
                        override suspend fun onSend(content: ReplyContent): Boolean {
                            val isLogin = AccountLoginHelper.loginAsync(act, "comment_repost").await()
                            if (isLogin) {
                                val deferredComment = replyItemClick(repostComment, content)
                                act.lifecycleScope.launch {
                                    val comment = deferredComment.await()
                                    ClassRegistry.getService(CommentReplyHelper::class.java, 465, 2)
                                            .showReplyResult(comment, act, act.supportFragmentManager, content.attachment)
                                }
                            }
                            return isLogin
                        }
                    },
                    1,
                    { isSendingComment ->
                        if (isSendingComment) {
                            PageHelper.from(act).dispatch(CommentSentAction(positionInfo, "repost_page"))
                        } else {
                            PageHelper.from(act).dispatch(CommentCancelAction(positionInfo, "repost_page"))
                        }
                    }
            )
        }
    }

    /**
     * Only status 0 items are bound for impressions. A null impression source also binds nothing.
     */
    private fun reportImpression(impression: ImpressionSource?, repostComment: RepostItem, impressionView: ImpressionView) {
        if (repostComment.status != 0) {
            return
        }

        impression?.let { source ->
            source.impressionManager.bindImpression(source.impressionGroup, repostComment.toImpressionItem(source.impressionExtras), impressionView)
        }
    }

    private fun sendRepostEvent(repostComment: RepostItem?, eventParamHelper: EventParamHelper) {
        // These stay empty strings when the author has no extraJson or it does not parse into a
        // map.
        var mediaType: String = ""
        var mediaCategory1: String = ""
        var mediaCategory2: String = ""
        repostComment?.author?.extraJson?.let {
            val authorInfo: Map<String, Any?>? = JsonUtils2.toMap(it)
            authorInfo?.let {
                mediaType = it["media_type"].toString()

                mediaCategory1 = it["media_category_1"].toString()

                mediaCategory2 = it["media_category_2"].toString()
            }
        }

        // A missing or non-numeric impr_id in the helper is sent as 0. The event combines the list
        // article's class, impression and group ids with the repost's own ids.
        EventSender.send(RepostGroupClickEvent(
                eventParamHelper.getString("category_name") ?: "",
                "repost",
                eventParamHelper.getString("enter_from") ?: "",
                eventParamHelper.getString("impr_id")?.toLongOrNull() ?: 0L,
                repostComment!!.groupId,
                repostComment.author.userId,
                mediaCategory1,
                mediaCategory2,
                repostComment.author.name ?: "",
                mediaType,
                articleModel.articleClass,
                articleModel.imprId,
                articleModel.groupId,
                repostComment.articleClass,
                repostComment.commentId ?: 0L
        ))
    }

    /**
     * toLike is true unless diggStatus is exactly 1, so a repost with no diggInfo is treated as
     * not yet liked. The follow flags and the click log are written before repostService is told
     * about the click. When login is needed, prepareDigg returns whether the digg action should be
     * sent directly after login; otherwise onLikeClicked runs, with a digg log first when liking.
     * If no AppCompat activity is reachable, nothing runs after the login check.
     */
    private fun toggleDigg(repostComment: RepostItem,
                           eventParamHelper: EventParamHelper,
                           updateDiggState: (isDigg: Boolean, repost: RepostItem) -> Unit,
                           sendDiggAction: (repost: RepostItem, isDigg: Boolean) -> Unit) {
        val toLike = repostComment.diggInfo?.diggStatus != 1
        bindFollowStatus(repostComment, eventParamHelper)

        if (toLike) {
            RepostListHelper.logDiggClick(repostComment, eventParamHelper)
        } else {
            RepostListHelper.logUndiggClick(repostComment, eventParamHelper)
        }

        repostService.onDiggClick(toLike, repostComment.groupId)
        if (repostService.needLogin(toLike)) {
            val shouldSendDigAction = repostService.prepareDigg(toLike) {
                onLikeClicked(repostComment, eventParamHelper, toLike, updateDiggState, sendDiggAction)
            }
            ContextUtils.getAppCompatActivity(itemView.context)?.let {
                AccountLoginHelper.doAfterLogin(it, "repost like button") {
                    if (shouldSendDigAction) {
                        sendDiggAction(repostComment, toLike)
                    } else {
                        if (toLike) {
                            RepostListHelper.logDigg(repostComment, eventParamHelper)
                        }

                        onLikeClicked(repostComment, eventParamHelper, toLike, updateDiggState, sendDiggAction)
                    }
                }
            }
        } else {
            onLikeClicked(repostComment, eventParamHelper, toLike, updateDiggState, sendDiggAction)
        }
    }

    /**
     * Does nothing at all unless the like stage is enabled. A logged-out user only gets a digg
     * log, and only when liking; a logged-in user has the action sent. In both cases the caller's
     * updateDiggState runs afterwards.
     */
    private fun onLikeClicked(repostComment: RepostItem,
                              eventParamHelper: EventParamHelper,
                              toLike: Boolean,
                              updateDiggState: (isDigg: Boolean, repost: RepostItem) -> Unit,
                              sendDiggAction: (repost: RepostItem, isDigg: Boolean) -> Unit) {
        if (RepostListHelper.isStageEnabled(Stage.STAGE_LIKE)) {
            if (!ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()) {
                if (toLike) {
                    RepostListHelper.logDigg(repostComment, eventParamHelper)
                }
            } else {
                sendDiggAction(repostComment, toLike)
            }

            updateDiggState(toLike, repostComment)
            // The broadcast reads diggInfo after updateDiggState, so it carries whatever state and
            // count that callback left on the item. A null count is sent as 0.
            EventBus.getDefault().post(BuzzEvent.DiggStateEvent(repostComment.groupId, repostComment.itemId, repostComment.diggInfo?.diggStatus == 1, repostComment.diggInfo?.diggCount
                    ?: 0, false, 0, false, false, true))
        }
    }

    /**
     * Returns early when there is no digg view. A count of 0 or less shows an empty label instead
     * of a formatted number. The animation plays only when the item is now liked and the caller
     * asked for animation, so un-liking never animates.
     */
    private fun bindDiggView(repostComment: RepostItem, withAnimation: Boolean) {
        val diggView = (findCachedViewById(R.id.list_item_view) as CommentRepostListItemViewRebranding).getDiggView()
                ?: return
        val count = repostComment.diggInfo?.diggCount ?: 0
        val diggCount = if (count > 0) {
            CountFormatter.format(AppContextProvider.get().context, count)
        } else {
            ""
        }
        val isDigg = repostComment.diggInfo?.diggStatus == 1
        diggView.updateViewByState(if (isDigg) "state_selected" else "state_un_selected", diggCount, isDigg && withAnimation)
    }

    /**
     * Created lazily by findCachedViewById and kept for the holder's lifetime, which is valid
     * because itemView never changes.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Points the layout container at itemView, so all cached lookups search this row.
     */
    override val containerView: View?
        get() = itemView

    /**
     * Left empty: binding goes through bindRepostComment, which needs the caller's callbacks.
     */
    override fun bind(data: RepostItem) {
    }

    override fun onDetached() {
    }

    /**
     * Returns the view for an id from the cache, or looks it up in containerView and stores it. A
     * lookup that finds nothing stores null, and because null fails the cache check, that id is
     * searched again on every call.
     */
    fun findCachedViewById(viewResId: Int): View? {
        val viewCacheNotNull = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }
        val cachedView = viewCacheNotNull[viewResId]
        if (cachedView === null) {
            val container = containerView ?: return null
            val view = container.findViewById<View>(viewResId)
            viewCacheNotNull[viewResId] = view
            return view
        }
        return cachedView
    }

    /**
     * Nothing is released on recycle. The view cache stays valid because the next bind reuses the
     * same itemView.
     */
    override fun onRecycled() {
    }
}
