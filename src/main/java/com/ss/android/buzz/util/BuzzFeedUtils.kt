package com.ss.android.buzz.util

import android.content.Context
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.videopreload.manager.VideoPreloadManager

/**
 * What a feed card does with its post's article as it binds and shows.
 */
object BuzzFeedUtils {

    /** A bound card's article is cached, so that the pages it opens find it; a cached one stays. */
    fun onBindArticle(article: ArticleModel?) {
        article?.let { ArticleCache.cache(it.groupId, it, false) }
    }

    /**
     * A shown card preloads its video where preloadVideo is set, under the key of the page
     * (context) that shows it.
     */
    fun preloadArticle(article: ArticleModel?, context: Context, preloadVideo: Boolean, actionDispatcher: ActionDispatcher) {
        if (preloadVideo) {
            VideoPreloadManager.getInstance().preload(context.hashCode().toString(), article?.video?.getUniqueKey())
        }
    }

    /** A bound video cover caches its article, preloads its video where allowed and redraws its cover. */
    fun bindCoverView(article: ArticleModel?, context: Context, preloadVideo: Boolean, view: IBuzzVideoMediaContract.VideoCoverView) {
        onBindArticle(article)
        if (preloadVideo) {
            VideoPreloadManager.getInstance().preload(context.hashCode().toString(), article?.video?.getUniqueKey())
        }
        view.refreshCover()
    }

    /** The card's article takes the counts and state that the immersive page left on the cached copy. */
    fun syncImmersiveArticle(article: ArticleModel?) {
        val cached = article?.let { ArticleCache.getArticle(it.groupId) } ?: return
        if (cached !== article) {
            article.likeStatus = cached.likeStatus
            article.digNum = cached.digNum
            article.commentNum = cached.commentNum
            article.shareNum = cached.shareNum
            article.repostCount = cached.repostCount
        }
    }

    /** The page's cards given ahead of its load preload their videos, as shown cards do. */
    fun preloadCards(fragment: FeedFragment, cards: List<JigsawCellModel>) {
        val context = fragment.context ?: return
        cards.filterIsInstance<BaseArticleCardModel>().forEach { preloadArticle(it.article, context, true, fragment.actionCenter) }
    }
}
