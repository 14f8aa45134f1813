/*
 * Drives the repost flow for a feed article: it stores the article, its root, an optional comment
 * and reply, and the event parameters in shared state, opens a repost panel, and on the user's
 * choice checks network and status, reports the repost type, and routes to the publish page or a
 * fast repost. openRepostPage must run first, because RepostActionCallback, tryRepost,
 * repostDirectly and launchPublishPage all read the stored fields. launchPublishPage builds a
 * UgcRepostBundle through buildRepostBundle and buildRepostContent, then finishes the routing
 * inside a GlobalScope coroutine.
 */
package com.ss.android.buzz.detail.util

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.ugc.router.service.UgcPublishExtras
import com.bytedance.i18n.ugc.router.service.UgcPublishRouter
import com.bytedance.i18n.ugc.router.service.UgcTitleBuilder
import com.ss.android.application.service.RepostNotifier
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.home.category.happening.HappeningImpressionCache
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler
import com.ss.android.buzz.section.interactionbar.helper.RepostShareHelper
import com.ss.android.buzz.section.repost.RepostActionListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * The five fields are process-wide and overwritten by every openRepostPage call, so a later panel
 * replaces the context of an earlier one that is still open.
 */
public object RepostHelper {
    private var repostItem: ArticleModel? = null
    private var originItem: ArticleModel? = null
    private var eventParamHelper: EventParamHelper? = null
    private var parentComment: Comment? = null
    private var replyComment: Comment? = null
    
    /**
     * Listener handed to the repost panel; item is used only for the status check, while the
     * repost itself reads RepostHelper's stored fields.
     */
    public class RepostActionCallback(private val activity: AppCompatActivity, private val item: ArticleModel?) : RepostActionListener {
        /**
         * Checks network and status with isImmediate set, gates on login, then runs tryRepost,
         * which checks the stored repostItem again before launching.
         */
        override fun onRepostWithoutText() {
            if (checkRepostAllowed(activity, true, item)) {
                AccountUtils.runAfterLogin(activity, "repost button") {
                    RepostHelper.tryRepost(activity)
                }
            }
        }
        
        /**
         * Goes straight to repostDirectly with no network, status or login check here.
         */
        override fun onRepostWithText() {
            RepostHelper.repostDirectly(activity)
        }
    }
    
    public fun openRepostPage(
        context: Context,
        repostItem: ArticleModel?,
        originItem: ArticleModel?,
        parentComment: Comment?,
        eventParamHelper: EventParamHelper,
        replyComment: Comment?
    ) {
        setRepostContext(repostItem, originItem, parentComment, replyComment, eventParamHelper)
        // Non-Activity contexts fall back to the top of the activity stack; if neither is an
        // AppCompatActivity no panel opens, though the context fields are already set.
        val activity = if (context is Activity) context else ActivityStack.getTopActivity()
        val appCompatActivity = activity as? AppCompatActivity
        if (appCompatActivity != null) {
            RepostShareHelper.showRepostPanel(appCompatActivity, repostItem, null, createRepostCallback(appCompatActivity, repostItem), eventParamHelper)
        }
    }
    
    /**
     * Does nothing without a stored repostItem; otherwise it tags the shared event parameters with
     * the repost type before notifying.
     */
    private fun reportRepostType(withoutText: Boolean) {
        if (repostItem == null) {
            return
        }
        eventParamHelper?.putString("repost_type", if (withoutText) "without_text" else "with_text")
        // The notifier receives the same EventParamHelper instance that later becomes the parent
        // of the publish helper.
        eventParamHelper?.let { ClassRegistry.require(RepostNotifier::class.java, 539, 2).notifyRepost(it) }
    }
    
    private fun createRepostCallback(activity: AppCompatActivity, repostItem: ArticleModel?): RepostActionListener {
        return RepostHelper.RepostActionCallback(activity, repostItem)
    }
    
    private fun setRepostContext(
        repostItem: ArticleModel?,
        originItem: ArticleModel?,
        parentComment: Comment?,
        replyComment: Comment?,
        eventHelper: EventParamHelper
    ) {
        RepostHelper.repostItem = repostItem
        RepostHelper.originItem = originItem
        RepostHelper.parentComment = parentComment
        RepostHelper.replyComment = replyComment
        RepostHelper.eventParamHelper = eventHelper
    }
    
    /**
     * Text repost: records the comment type, with null read as 0, optionally reports, and returns
     * whatever launchPublishPage returns.
     */
    private fun repostDirectly(context: Context, shouldReport: Boolean = true): Boolean {
        eventParamHelper?.putInt("with_comment", (SettingsManager.obtain(IFeedSettings::class) as IFeedSettings).commentAndRepostConfig.commentType ?: 0)
        if (shouldReport) {
            reportRepostType(withoutText = false)
        }
        return launchPublishPage(context, isFastRepost = false)
    }
    
    /**
     * Fast repost: only when the stored repostItem passes checkRepostAllowed are the comment type
     * and report recorded and the publish page launched.
     */
    private fun tryRepost(context: Context, shouldReport: Boolean = true) {
        if (checkRepostAllowed(context, isImmediate = true, item = repostItem)) {
            eventParamHelper?.putInt("with_comment", (SettingsManager.obtain(IFeedSettings::class) as IFeedSettings).commentAndRepostConfig.commentType ?: 0)
            if (shouldReport) {
                reportRepostType(withoutText = true)
            }
            launchPublishPage(context, isFastRepost = true)
        }
    }
    
    /**
     * Network is checked first, so offline users get the network toast even when the status check
     * would also fail; status 1 blocks only when isImmediate is true, and a null item passes.
     */
    private fun checkRepostAllowed(context: Context, isImmediate: Boolean, item: ArticleModel?): Boolean {
        if (!CoreUtils.network.isAvailable()) {
            ToastUtils.showToast(context.getString(R.string.nw), 0)
            return false
        }
        if (item != null && item.status == 1 && isImmediate) {
            ToastUtils.showToastRes(R.string.lt, 0)
            return false
        }
        return true
    }
    
    private fun buildRepostBundle(
        context: Context,
        article: ArticleModel,
        originalArticle: ArticleModel,
        ignoreComment: Boolean
    ): Pair<Boolean, UgcRepostBundle> {
        // The locals are bound crosswise: repostItem is the originalArticle parameter, the root
        // passed in by launchPublishPage, and originItem is the article parameter.
        val repostItem = originalArticle
        val originItem = article
        val groupId = repostItem.groupId
        val itemId = originItem.groupId
        // Content, spans and author name of originItem are carried over only when its repostInfo
        // is non-null; otherwise all three stay empty.
        val hasRichSpan = originItem.repostInfo != null
        val originContent = if (hasRichSpan) {
            originItem.content
        } else ""
        val repostRichSpanItemList = if (hasRichSpan) {
            originItem.richSpan?.items?.toMutableList() ?: ArrayList()
        } else ArrayList()
        val authorName = if (hasRichSpan) {
            originItem.author?.name ?: ""
        } else ""
        // The cover falls back from cover image to first image to author avatar and may end up
        // null.
        val coverUrl = repostItem.coverImage ?: repostItem.firstImage ?: repostItem.author?.avatar
        val imageUrlList = emptyList<BzImage>()
        val clickBy = eventParamHelper?.getStringOrDefault("repost_click_by", "channel") ?: "channel"
        // A blank title becomes "@name " followed by a string resource, with "unknown" when the
        // author is null.
        val repostTitle = if (repostItem.title.isBlank()) {
            val name = repostItem.author?.name ?: "unknown"
            "@$name " + context.getString(R.string.tl)
        } else repostItem.title
        val richSpan = repostItem.richSpan
        val richSpanItemList = richSpan?.items ?: emptyList()
        val originContentRichSpan = RichSpanUtils.toDisplayContent(originContent, repostRichSpanItemList)
        // This is false only when the display text is blank and repostInfo is null, so a
        // carried-over repost always gets the author tag.
        val hasOriginContent = !(originContentRichSpan.isBlank() && !hasRichSpan)
        val shouldAddNewLine = RepostShareHelper.isRepostPrefixEnabled()
        val authorTagText = "//@$authorName:"
        val commentAndRepostExType = ClassRegistry.require(ExperimentFlag::class.java, 177, 2).commentAndRepostConfig.commentType
            ?: 0
        val repostContent = buildRepostContent(ignoreComment, hasOriginContent, shouldAddNewLine, authorTagText, originContentRichSpan)
        // The offset applies only to fast reposts with the prefix enabled, matching the prefix
        // that buildRepostContent inserts, so span positions line up with the built text.
        val offset = if (ignoreComment && shouldAddNewLine) RepostHandler.prefixLength() else 0
        val repostRichContentList = mutableListOf<TitleRichContent>()
        for (richSpanItem in repostRichSpanItemList) {
            // Example: span start 5, author "Ann" giving tag "//@Ann:" of length 7, origin content
            // present, offset 0 gives contentStart 12.
            val contentStart = richSpanItem.start + (if (hasOriginContent) authorTagText.length else 0) + offset
            when {
                // Span kinds other than user link, mention, link and topic map to null and are
                // dropped; missing user and topic ids become 0.
                richSpanItem.isUserLink || richSpanItem.isMention -> TitleRichContent.createMention(null, contentStart, richSpanItem.length, richSpanItem.userId ?: 0L)
                richSpanItem.isLink -> {
                    val linkInfo = richSpanItem.urlPreview
                    TitleRichContent.createLink(" Link", contentStart, richSpanItem.length, linkInfo?.url ?: "", linkInfo?.title ?: "", linkInfo?.imageUrl)
                }
                richSpanItem.isTopic -> TitleRichContent.createTopic(null, contentStart, richSpanItem.length, richSpanItem.topicId ?: 0L)
                else -> null
            }?.let { repostRichContentList.add(it) }
        }
        // Mention span over "@name" right after the leading "//" of the author tag
        if (hasOriginContent) {
            repostRichContentList.add(TitleRichContent.createMention(null, 2 + offset, authorName.length + 1, originItem.author?.id ?: 0L))
        }
        // org.json drops keys whose value is null, so absent author, event values or parentComment
        // fields simply leave the key out.
        val activityInfo = JSONObject().apply {
            put("root_gid", repostItem.groupId)
            put("root_article_class", repostItem.articleClass.toLowerCase())
            put("repost_level", originItem.repostLevel)
            put("group_id", originItem.groupId)
            put("impr_id", originItem.imprId)
            put("item_id", originItem.itemId)
            put("media_id", originItem.mediaId)
            put("media_name", originItem.author?.name)
            put("media_type", originItem.author?.mediaType)
            put("enter_from", eventParamHelper?.getString("enter_from"))
            put("category_name", eventParamHelper?.getString("category_name"))
            put("view_tab", eventParamHelper?.getString("view_tab"))
            put("article_class", originItem.articleClass.toLowerCase())
            // Without a parentComment the repost id falls back to originItem's group and the type
            // reads comment_reply.
            put("repost_gid", parentComment?.groupId ?: originItem.groupId)
            put("comment_type", if (parentComment?.isComment == true) "comment" else "comment_reply")
            put("comment_id", parentComment?.let { it.id })
        }.toString()
        
        // The first element is originItem's allowComment, which launchPublishPage turns into the
        // comment permission.
        return Pair(originItem.permissions.allowComment, UgcRepostBundle(
            groupId,
            itemId,
            repostContent,
            repostRichContentList,
            repostTitle,
            richSpanItemList,
            coverUrl,
            imageUrlList,
            clickBy,
            activityInfo,
            "",
            commentAndRepostExType,
            repostItem.itemType,
            originItem.author?.name ?: "",
            repostItem.permissions.allowRepost,
            repostItem.permissions.allowShare,
            repostItem.itemId,
            repostItem.title,
            repostItem.contentType,
        ))
    }
    
    private fun buildRepostContent(
        ignoreComment: Boolean,
        hasOriginContent: Boolean,
        shouldAddNewLine: Boolean,
        authorTagText: String,
        originContentRichSpan: String
    ): String {
        return buildString {
            if (ignoreComment && shouldAddNewLine) {
                append(RepostHandler.prefixText())
            }
            if (hasOriginContent) {
                append(authorTagText)
            }
            append(originContentRichSpan)
        }
    }
    
    private fun launchPublishPage(context: Context, isFastRepost: Boolean): Boolean {
        // Only the text path caches the article, preferring originItem and falling back to
        // repostItem, before the publish page opens.
        if (!isFastRepost) {
            val originalItem: ArticleModel? = originItem ?: repostItem
            originalItem?.let { ArticleCache.put(it.groupId, it, true) }
        }
        // One elapsed-realtime reading is used for both start-time keys, so enter and trace timing
        // share a single base.
        val publishStartTime = SystemClock.elapsedRealtime()
        val clickBy = eventParamHelper?.getStringOrDefault("action_position", "channel") ?: "channel"
        // A child helper is built on the stored parameters, so the publish keys are added without
        // writing into eventParamHelper itself.
        val helper = EventParamHelper(eventParamHelper, clickBy).apply {
            putString("ugc_publish_page_enter_from", clickBy)
            putLong("ugc_publish_page_enter_start_time", publishStartTime)
            putString("ugc_publish_type", UgcType.REPOST.publishType)
            putString("ugc_click_by", clickBy)
            putLong("ugc_trace_start_time", publishStartTime)
        }

        // The activity from ActivityStack is preferred, and the passed context is used only when
        // that is not an AppCompatActivity.
        val topActivity = ActivityStack.getActivity() as? AppCompatActivity
                ?: (context as? AppCompatActivity)
        val article = repostItem
        
        // In debug builds a missing activity or repostItem throws; otherwise the call quietly
        // returns false.
        if (topActivity == null || article == null) {
            if (AppContextHolder.getInstance().isDebug()) {
                throw RuntimeException("mView.ctx: $context")
            }
            return false
        }
        
        // With no origin item the repost item serves as its own root.
        val rootItem = originItem ?: article
        // isFastRepost is passed as ignoreComment, which controls both the prefix and the span
        // offset.
        val (needSync, bundle) = buildRepostBundle(topActivity, article, rootItem, isFastRepost)
        
        // Routing runs in a GlobalScope coroutine, so the function returns before the page opens
        // and its result does not reflect the outcome.
        GlobalScope.launch {
            val ugcTraceParams = UgcTraceParams(ugcType = if (isFastRepost) UgcType.REPOST_WITHOUT_TEXT else UgcType.REPOST_WITH_TEXT, eventFrom = clickBy)
            helper.putString("trace_id", ugcTraceParams.traceId)

            // For one specific category_name value, the count of ids in HappeningImpressionCache
            // is added to the event parameters.
            if (helper.getString("category_name") == "652") {
                helper.putInt("impr_cnt", HappeningImpressionCache.impressedIds().size)
            }
            if (!isFastRepost) {
                val publishRouter = ClassRegistry.require(UgcPublishRouter::class.java, 412, 2)
                val traceParams = ugcTraceParams
                // With a parentComment, the title builder's content and rich contents replace the
                // bundle's, and each falls back to the bundle when the builder gives null.
                val repostBundle = parentComment?.let {
                    val titleBuilder = ClassRegistry.require(UgcTitleBuilder::class.java, 408, 1)
                    val titleBean = titleBuilder.buildTitle(
                        it.userName,
                        it.userId,
                        it.text,
                        it.richSpanItems?.let { items -> RichSpan(items.toMutableList()) },
                        replyUserName = replyComment?.userName,
                        replyUserId = replyComment?.userId,
                        replyText = replyComment?.text,
                        replyRichSpan = replyComment?.richSpanItems?.let { items -> RichSpan(items.toMutableList()) }
                    )
                    bundle.copy(content = titleBean?.content ?: bundle.content, richContents = titleBean?.richContents?.toMutableList() ?: bundle.richContents)
                } ?: bundle
                val routeParam = UgcPublishExtras().apply {
                    groupPermission = BuzzGroupPermission().apply {
                        // Each permission maps true to 1 and false to 3; comment comes from
                        // originItem, while repost and share come from the root item's permissions
                        // in the bundle.
                        commentPermission = if (needSync) 1 else 3
                        repostPermission = if (bundle.allowRepost) 1 else 3
                        sharePermission = if (bundle.allowShare) 1 else 3
                    }
                }
                publishRouter.openRepostPage(topActivity, traceParams, repostBundle, helper, routeParam)
            } else {
                // The fast path waits for the router's fastRepost result inside the coroutine
                // instead of opening a page.
                ClassRegistry.require(UgcPublishRouter::class.java, 412, 2)
                    .fastRepost(topActivity, bundle, helper, ugcTraceParams)
                    .await()
            }
        }
        return false
    }
}
