/*
 * Handles the feed repost bridge call. It sets publish-page trace parameters, parses the article
 * from the bridge data, caches it and reports the repost, then opens the repost publish page from
 * a coroutine. buildRepostBundle turns the article and its root post into the prefilled text,
 * mention and topic spans, title, cover and tracking JSON for that page. It also returns whether
 * the article allows comments. Both the tracking and the bundle read action_position from the
 * bridge's eventParamHelper, falling back to "channel".
 */
package com.ss.android.buzz.bridge.module.feed.impl

import android.content.Context
import android.os.SystemClock
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.bridge.module.feed.FeedRepostBridgeBase
import com.ss.android.buzz.bridge.utils.ArticleEventParams
import com.ss.android.buzz.bridge.utils.BridgeUtils
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R

class FeedRepostBridge(val eventParamHelper: EventParamHelper) : FeedRepostBridgeBase() {

    override fun repostBridge(bridgeContext: BridgeContext, articleData: String?) {
        // A single timestamp fills both the page-enter and trace start times, so the two match
        // exactly.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // With no action_position set this is "channel", and the same value fills the enter-from
        // and click-by keys below.
        val clickBy = eventParamHelper.getString("action_position", "channel")
        // The publish keys below go on this new helper, which is the one handed to the repost
        // page.
        val helper = EventParamHelper(eventParamHelper, clickBy)
        helper.putString("ugc_publish_page_enter_from", clickBy)
        helper.putLong("ugc_publish_page_enter_start_time", elapsedRealtime)
        helper.putString("ugc_publish_type", UgcType.REPOST.publishType)
        helper.putString("ugc_click_by", clickBy)
        helper.putLong("ugc_trace_start_time", elapsedRealtime)
        BridgeUtils.handleArticle(bridgeContext, articleData) { activity, articleModel ->
            ArticleCache.put(articleModel.groupId, articleModel, true)
            // Repost tracking is applied to the bridge's own helper, not to the publish helper
            // built above.
            applyRepostParams(eventParamHelper, articleModel, activity)
            // The page is opened on the ThreadPools dispatcher, and the success callback below
            // runs right after launching without waiting for this block.
            GlobalScope.launch(ThreadPools.dispatcher()) {
                // The page needs an AbsActivity taken from the top of the activity stack, not the
                // activity passed to the block; any other type counts as missing.
                val absActivity = ActivityStack.getTopActivity() as? AbsActivity
                if (absActivity != null) {
                    // For a repost the original post is the root; an original post is its own
                    // root.
                    val rootArticle = articleModel.repostArticle ?: articleModel
                    val repostData = buildRepostBundle(articleModel, rootArticle)
                    val router = ClassRegistry.getService(PublishRouter::class.java, 412, 2)
                    router.openRepostPage(
                        absActivity,
                        UgcTraceParams(ugcType = UgcType.REPOST, clickBy = clickBy),
                        repostData.second,
                        helper,
                        RouterParams().apply {
                            // 1 allows the action, 3 forbids it
                            groupPermission = BuzzGroupPermission().apply {
                                // Comment permission follows the reposting article's flag from the
                                // pair, while share and save follow the root post's flags carried
                                // in the bundle.
                                commentPermission = if (repostData.first) 1 else 3
                                sharePermission = if (repostData.second.rootEnableShare) 1 else 3
                                savePermission = if (repostData.second.rootEnableSave) 1 else 3
                            }
                        }
                    )
                } else {
                    // In debug builds a missing activity throws here instead of sending the error
                    // result.
                    if (AppContextHolder.get().isDebug()) {
                        throw RuntimeException("mView.ctx: " + AppContextHolder.get().getAppContext())
                    }
                    bridgeContext.callback(BridgeResult.createErrorResult("article parse err!", null))
                }
            }
            bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
        }
    }

    /**
     * Builds the repost bundle for [article], whose original post is [rootArticle].
     * The first value tells whether commenting is enabled on [article].
     */
    private fun buildRepostBundle(article: ArticleModel, rootArticle: ArticleModel): Pair<Boolean, UgcRepostBundle> {
        val rootGroupId = rootArticle.groupId
        val groupId = article.groupId
        val isRepost = article.repostArticle != null
        // Only a repost carries its own text, spans and author name into the new content; for an
        // original post all three start empty.
        val displayTitle = if (isRepost) article.displayRichTitle else ""
        val richSpanItems: MutableList<RichSpan.RichSpanItem> =
            if (isRepost) article.richSpan?.items?.toMutableList() ?: ArrayList() else ArrayList()
        val authorName = (if (isRepost) article.user?.name else null) ?: ""
        // The cover falls back from the large cover to the middle cover to the root author's
        // avatar, and may still be null.
        val coverImage = rootArticle.largeCoverUrl ?: rootArticle.middleCoverUrl ?: rootArticle.user?.avatar
        val position = eventParamHelper.getString("action_position", "channel")
        // A blank root title is replaced by "@", the root author's name ("unknown" when there is
        // no user), a space and a localized string.
        val title = if (rootArticle.richTitle.isBlank()) {
            "@" + (rootArticle.user?.name ?: "unknown") + " " +
                AppContextHolder.get().getAppContext().getString(R.string.tl)
        } else {
            rootArticle.richTitle
        }
        val titleRichSpans = rootArticle.richSpan?.items ?: emptyList()
        var content = RichSpanUtils.removeForumSpans(displayTitle, richSpanItems)
        // Reposts and non-empty texts get a leading "//@author:" mention
        val hasRepostPrefix = !(content.isBlank() && !isRepost)
        // With authorName "Ann" the prefix is "//@Ann:", 7 characters long, so content "hi"
        // becomes "//@Ann:hi".
        val prefix = "//@$authorName:"
        // The experiment flag value goes straight into the bundle, with 0 when it is unset.
        val repostSetting = ClassRegistry.getService(ExperimentFlag::class.java, 177, 2).flag.value ?: 0
        if (hasRepostPrefix) {
            content = prefix + content
        }
        // Only mention and topic spans are kept, and each start is shifted by the prefix length so
        // it still points at the same text: a span at 0 moves to 7 after "//@Ann:".
        val contentRichSpans = richSpanItems.filter { it.isMention || it.isTopic }.map {
            var start = it.start
            if (hasRepostPrefix) {
                start += prefix.length
            }
            // A span without an id gets id 0.
            if (it.isTopic) TitleRichContent.createTopic(null, start, it.length, it.id ?: 0L)
            else TitleRichContent.createMention(null, start, it.length, it.id ?: 0L)
        }.toMutableList()
        // The author mention starts at index 2, the "@", and its length authorName.length + 1
        // covers "@Ann" (4 characters) but not the colon.
        if (hasRepostPrefix) {
            contentRichSpans.add(
                TitleRichContent.createMention(null, 2, authorName.length + 1, article.user?.userId ?: 0L)
            )
        }
        // The tracking data is sent as a string; any key whose value is null, such as media_name
        // for an article with no user, is left out, because org.json drops a key put with null.
        val repostInfo = JSONObject().let {
            it.put("root_gid", rootArticle.groupId)
            // Both article classes are lowercased before sending.
            it.put("root_article_class", rootArticle.articleClass.toLowerCase())
            it.put("repost_level", article.repostLevel)
            it.put("group_id", article.groupId)
            it.put("impr_id", article.imprId)
            it.put("item_id", article.itemId)
            it.put("media_id", article.mediaId)
            it.put("media_name", article.user?.name)
            it.put("media_type", article.user?.type)
            it.put("enter_from", eventParamHelper.getParam("enter_from"))
            it.put("category_name", eventParamHelper.getParam("category_name"))
            it.put("view_tab", eventParamHelper.getParam("view_tab"))
            it.put("article_class", article.articleClass.toLowerCase())
            it.toString()
        }
        val bundle = UgcRepostBundle(
            rootGroupId,
            groupId,
            content,
            contentRichSpans,
            title,
            titleRichSpans,
            coverImage,
            emptyList(),
            position,
            repostInfo,
            "",
            repostSetting,
            rootArticle.listStyle,
            article.user?.name ?: "",
            rootArticle.actionControl.enableShare,
            rootArticle.actionControl.enableSave,
            article.itemId,
            rootArticle.richTitle,
            article.aggrType
        )
        // The comment flag comes from the reposting article, not from the root post.
        return Pair(article.actionControl.enableComment, bundle)
    }

    /**
     * Copies position into repost_position only when it is present, adds the article params for
     * the given context, then passes the helper to the comment reporter's onRepost, so the
     * reporter sees all of these values.
     */
    fun applyRepostParams(helper: EventParamHelper, article: ArticleModel, context: Context) {
        val repostPosition = helper.getParam("position")
        if (repostPosition != null) {
            helper.putString("repost_position", repostPosition)
        }
        ArticleEventParams.applyArticleParams(helper, article, context)
        ClassRegistry.getService(CommentEventReporter::class.java, 466, 2).onRepost(helper)
    }
}
