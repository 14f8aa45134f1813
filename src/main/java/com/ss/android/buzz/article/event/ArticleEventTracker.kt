package com.ss.android.buzz.article.event

import com.bytedance.i18n.business.service.event.EventParamsService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Adds what identifies a post and the page it is seen on to the events sent about it.
 */
class ArticleEventTracker {
    companion object {
        fun fillCommonParams(helper: EventParamHelper, map: MutableMap<String, *>) =
            BuzzEventLogger.fillBasicParams(helper, map)

        fun fillArticleParams(helper: EventParamHelper, map: MutableMap<String, *>) =
            BuzzEventLogger.fillArticleParams(helper, map)

        /** Puts the post's own ids into the helper, so the events sent under it carry them. */
        fun addArticleParams(helper: EventParamHelper, article: ArticleModel) =
            BuzzCardTracker.addArticleParams(helper, article)

        /** A repost is tracked as the post it is, with the post it reposts as its root. */
        fun addRepostParams(helper: EventParamHelper, article: ArticleModel) {
            BuzzCardTracker.addArticleParams(helper, article)
            article.repostArticle?.let { helper.put("root_gid", it.groupId) }
        }

        /** Reports a tap that opens the post, with the helper's params and the post's own ids. */
        fun sendClickEvent(helper: EventParamHelper, article: ArticleModel) {
            addArticleParams(helper, article)
            AsyncEventDispatcher.dispatch(ArticleClickEvent().addParams(helper))
        }
    }

    class ArticleClickEvent : AsyncEvent() {
        override fun getName(): String = "article_click"
    }

    object BuzzEventLogger {
        /** The post and page ids: group, item, impression, category and entrance. */
        fun fillBasicParams(helper: EventParamHelper, map: MutableMap<String, *>) =
            service().appendBaseParams(helper, writable(map))

        /** The post's trace, author, class and tab. */
        fun fillArticleParams(helper: EventParamHelper, map: MutableMap<String, *>) =
            service().appendCommonParams(helper, writable(map))

        /** The scene and the position the post came from. */
        fun fillExtraParams(helper: EventParamHelper, map: MutableMap<String, *>) =
            service().appendExtraParams(helper, writable(map))

        fun putArticleParams(helper: EventParamHelper, map: MutableMap<String, *>) {
            fillBasicParams(helper, map)
            fillArticleParams(helper, map)
        }

        private fun service() = ClassRegistry.require(EventParamsService::class.java)

        @Suppress("UNCHECKED_CAST")
        private fun writable(map: MutableMap<String, *>) = map as MutableMap<String, Any>
    }
}
