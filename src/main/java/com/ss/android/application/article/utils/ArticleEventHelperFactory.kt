/*
 * Supplies share-action helpers for article pages: bound as the ShareActionHelperFactory
 * implementation, it builds a new ArticleActionHelper on each createHelper call and passes the
 * activity, the optional event params and the navigation type through unchanged.
 */
package com.ss.android.application.article.utils

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.share.ShareActionHelper
import com.ss.android.application.share.ShareActionHelperFactory
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

@ServiceBinding(ShareActionHelperFactory::class)
class ArticleEventHelperFactory : ShareActionHelperFactory {

    override fun createHelper(activity: AbsActivity, eventParamHelper: EventParamHelper?, navActivityType: Int): ShareActionHelper {
        return ArticleActionHelper(activity, eventParamHelper, navActivityType)
    }
}
