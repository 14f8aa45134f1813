/*
 * A bottom bar with one repost label that, once bound, either only toasts that reposting is off
 * or, on tap, opens a repost flow for an article. bindRepostBottomBar must run after construction:
 * it sets the label and click handler, and it writes tracking values into the shared
 * EventParamHelper before either dialog path reads them. The direct path, showRepostDialog, takes
 * IDs, cover, title and a JSON extra from the tapped article or the article it reposts. It hands
 * them to PublishRouter from a coroutine.
 */
package com.ss.android.buzz.comment.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.business.relation.service.RelationshipCacheProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.bytedance.i18n.ugc.router.publish.RouterParamsFactory
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.ArticleContent
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzLogHelper
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.buzz.detail.RepostDialogHost
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2
import com.ss.android.buzz.util.extensions.CardModelExtensions
import com.ss.android.buzz.util.setDebouncedClick
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import world.social.group.video.share.R

public class RepostBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        val inflater = LayoutInflater.from(context)
        // Because a non-null root is passed, inflate attaches the layout to this bar and returns
        // the bar itself, so the params set below land on this view.
        val rootView = inflater.inflate(R.layout.comment_repost_bottom_bar, this)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            this.gravity = Gravity.BOTTOM
        }
        setBackgroundResource(R.color.aw)
        rootView.layoutParams = lp
    }

    public fun bindRepostBottomBar(article: ArticleModel?, enableRepost: Boolean, eventParamHelper: EventParamHelper) {
        // Without an Activity behind the context nothing is bound, so the label and click behavior
        // stay as the layout defines them.
        if (ContextUtils.getActivity(context) == null) {
            return
        }
        val repostTv = findViewById<SSTextView?>(R.id.repost_bottom_bar_text) ?: return
        // When reposting is off, the label and the toast show the same string, and no event is
        // reported.
        if (!enableRepost) {
            repostTv.setText(R.string.b7v)
            repostTv.setDebouncedClick {
                ToastUtils.showResource(R.string.b7v, 0)
            }
        } else {
            repostTv.setText(R.string.b7p)
            repostTv.setDebouncedClick {
                // A null article makes the tap a no-op, so no dialog opens and no click event is
                // reported.
                if (article == null) {
                    return@setDebouncedClick
                }
                val rootArticle = article.repostArticle ?: article
                BuzzLogHelper.logArticle(rootArticle.groupId, rootArticle, true)
                // These params go in before either dialog starts, so the dialog and the click
                // report below both carry them.
                eventParamHelper.putParam("repost_click_by", "repost_bottom_bar")
                eventParamHelper.putParam("enter_sub_tab", "repost")
                // The direct dialog needs both flags to be true; if either is false, the options
                // dialog opens instead, with the same article passed for both article arguments.
                if (ClassRegistry.getService(RepostHandler2::class.java, 199, 2).isRepostEnabled &&
                    ClassRegistry.getService(RepostHandler2::class.java, 199, 2).isDirectRepost
                ) {
                    showRepostDialog(article, eventParamHelper)
                } else {
                    val repostOptFragment = ClassRegistry.getService(RepostDialogHost::class.java, 184, 2)
                    repostOptFragment.startRepostOptionsDialog(repostTv.context, article, article, null, eventParamHelper)
                }

                // The click is reported on both dialog paths, right after the dialog is started.
                val eventReporter = ClassRegistry.getService(CommentEventReporter::class.java, 466, 2)
                eventReporter.reportRepostClick(eventParamHelper)
            }
        }
    }

    private fun showRepostDialog(article: ArticleModel, eventParamHelper: EventParamHelper) {
        // The Activity is taken here, before the coroutine, and is later passed to route.
        val act = ContextUtils.getActivity(context) ?: return
        // rootArticle is used only for the not-a-repost flag passed to RepostMetaParam.
        val rootArticle = if (article.repostArticle != null) article.repostArticle!! else article
        // Prefer the reposted article's cover, then its author's avatar
        val repostArticleImage = if (article.repostArticle != null) article.repostArticle?.largeCoverUrl ?: article.repostArticle?.middleCoverUrl ?: article.repostArticle?.user?.avatar
        else article.largeCoverUrl ?: article.middleCoverUrl ?: article.user?.avatar
        val repostArticleUserName = if (article.repostArticle != null) article.repostArticle?.user?.name else article.user?.name

        // Building the params and routing run in a GlobalScope coroutine, which is not bound to
        // this view's lifecycle.
        GlobalScope.launch {
            val publishRouter = ClassRegistry.getService(PublishRouter::class.java, 412, 2)
            val ugcTraceParams = UgcTraceParams(clickBy = "repost_bottom_bar")

            // Each value prefers the reposted article and falls back to the tapped one: if article
            // A reposts B, rootGid is B's groupId, while repost_gid below stays A's groupId.
            val rootGid = article.repostArticle?.groupId ?: article.groupId
            val articleId = article.repostArticle?.itemId ?: article.itemId
            val aggrType = article.repostArticle?.aggrType ?: article.aggrType
            val enableShare = article.repostArticle?.interactionSwitches?.isEnableShare
                ?: article.interactionSwitches.isEnableShare
            val enableSave = article.repostArticle?.interactionSwitches?.isEnableSave
                ?: article.interactionSwitches.isEnableSave
            var json = JSONObject()
            json.put("root_gid", rootGid)
            json.put("root_article_class", article.articleClass.toLowerCase())
            json.put("repost_level", article.repostLevel)
            json.put("group_id", article.groupId)
            json.put("impr_id", article.imprId)
            json.put("item_id", article.itemId)
            json.put("media_id", article.mediaId)
            json.put("media_name", article.user?.name)
            json.put("media_type", article.user?.type)
            json.put("category_name", eventParamHelper.getParam("category_name"))
            json.put("enter_from", eventParamHelper.getParam("enter_from"))
            json.put("article_class", article.articleClass.toLowerCase())
            json.put("enter_sub_tab", "repost")
            json.put("repost_gid", article.groupId)
            // Sends 1 only when the cached relation to the author reports followed-by-me; with no
            // user, the lookup uses -1L.
            json.put("is_followed", if (RelationshipCacheProvider.getCache().getStatus(article.user?.userId ?: -1L)?.value?.isFollowedByMe() == true) 1 else 0)
            val extra = json.toString()

            // The title falls back to the tapped article's own title, but the rich span comes only
            // from the reposted article and is null when there is none.
            val articleContent = ArticleContent(
                article.repostArticle?.displayRichTitle ?: article.displayRichTitle,
                article.repostArticle?.richSpan,
                repostArticleImage,
                repostArticleUserName,
                article.user?.name ?: ""
            )
            // The last flag compares by equals; with no reposted article, rootArticle is the same
            // object as article, so the flag is true.
            val repostMeta = RepostMetaParam(rootGid, articleId, aggrType, enableShare, enableSave
                ,article.groupId, articleContent, extra, rootArticle == article, CardModelExtensions.buildRepostImage(article))
            val params = RouterParams()
            val paramsFactory = ClassRegistry.getService(RouterParamsFactory::class.java, 408, 1)
            // Unlike the repost metadata, these params describe the tapped article itself: its
            // author, title and span, plus whether it is a repost.
            params.addParam(
                paramsFactory.build(
                    article.user?.name ?: ""
                    , article.user?.userId ?: 0L
                    , article.displayRichTitle
                    , article.richSpan
                    , article.repostArticle != null
                )
            )
            publishRouter.route(act, ugcTraceParams, repostMeta, eventParamHelper, params)
        }
    }
}
