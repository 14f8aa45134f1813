package com.bytedance.i18n.business.service.feed.article

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.service.article.ArticleContext
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * The article of a feed page is the first article card from the top of what its list shows; a
 * page that is no feed, or shows no article card, has none.
 */
@ServiceBinding(FeedArticleService::class)
class FeedArticleServiceImpl : FeedArticleService {
    override fun getArticleContext(fragment: Fragment?): ArticleContext? {
        val feed = fragment as? FeedFragment ?: return null
        val list = feed.recyclerView ?: return null
        val top = list.getChildAt(0)?.let { list.getChildAdapterPosition(it) } ?: return null
        if (top == RecyclerView.NO_POSITION) return null
        val card = feed.feedAdapter.items.drop(top).firstOrNull { it is BaseArticleCardModel } as? BaseArticleCardModel
            ?: return null
        return ArticleContext(card.groupId, card.itemId.toString())
    }
}
