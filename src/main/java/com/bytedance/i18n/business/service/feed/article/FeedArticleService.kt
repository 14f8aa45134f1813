package com.bytedance.i18n.business.service.feed.article

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.article.ArticleContext

/** The article that a feed page shows at the moment. */
interface FeedArticleService {
    fun getArticleContext(fragment: Fragment?): ArticleContext?
}
