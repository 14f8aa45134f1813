/*
 * Serves the detail page's more-actions entry by delegating to the share action menu registered in
 * the class registry.
 */
package com.ss.android.detailaction

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.share.ShareImageInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

/** Opens the post's more menu through the share panel that the feed's cards open too. */
@ServiceBinding(IDetailActionService::class)
class DetailActionServiceImpl : IDetailActionService {
    override fun showMoreActions(
        activity: AbsActivity,
        article: ArticleModel,
        shareInfo: ShareImageInfo?,
        position: ActionPosition,
        helper: EventParamHelper,
        extraInfo: String?
    ) {
        // The log extra is stored in helper only when it is given, so the menu's events carry it
        // through the same helper.
        extraInfo?.let { helper.putString("log_extra", it) }
        // The menu is looked up from the class registry on every call.
        ClassRegistry.require(ShareActionMenu::class.java).showShareDialog(activity, article, null, 0, position, helper, false)
    }
}
