/*
 * Implements IHomeActionService by routing calls into home state. The current category is read
 * from HomeCategoryManager, and stay time, follow count and the login flag are written to home
 * local settings. Home-tab and category-select requests are dispatched as global actions, not
 * handled here.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.business.home.api.IHomeActionService
import com.bytedance.i18n.business.home.impl.CategorySelectAction
import com.bytedance.i18n.business.home.impl.HomeTabAction
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.feed.category.HomeCategoryManager
import com.ss.android.buzz.settings.IHomeLocalSettings

@ServiceBinding(IHomeActionService::class)
class HomeActionHandler : IHomeActionService {
    override fun getCurrentCategory(): String {
        return HomeCategoryManager.getCurrentCategory()
    }

    override fun saveLastCategoryStayTime(stayTime: Long) {
        obtainLocalSettings(IHomeLocalSettings::class).setLastCategoryStayTime(stayTime)
    }

    override fun saveFollowCount(followCount: Long) {
        obtainLocalSettings(IHomeLocalSettings::class).setFollowCount(followCount)
    }

    override fun sendHomeAction(from: String) {
        GlobalActions.dispatch(HomeTabAction(from))
    }

    override fun saveIsLogin(isLogin: Boolean) {
        obtainLocalSettings(IHomeLocalSettings::class).setIsLogin(isLogin)
    }

    override fun selectCategory(category: String, prePageName: String) {
        // Carries the category, a fixed true flag and the previous page name. Nothing here checks
        // that the category exists.
        GlobalActions.dispatch(CategorySelectAction(category, true, prePageName))
    }
}
