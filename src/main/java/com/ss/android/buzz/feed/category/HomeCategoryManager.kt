/*
 * Picks the category the home feed opens on and caches it in memory until setCategory replaces it,
 * while the category the user last stayed on is kept in local settings. On the first getCategory
 * call with the exit/enter logic enabled, a follow-redirect last category can yield "72", a nearby
 * last category can be kept, and anything else falls back to the default "391". A logout listener,
 * registered when the object is first used, clears the stored login flag that the follow branch
 * needs.
 */
package com.ss.android.buzz.feed.category

import com.bytedance.i18n.business.service.feed.isFollowRedirectCategory
import com.bytedance.i18n.business.service.feed.isNearbyCategory
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.app.spipe.LogoutHandler
import com.ss.android.application.social.account.business.model.callback.AccountListener
import com.ss.android.buzz.settings.IHomeLaunchSettings
import com.ss.android.buzz.settings.IHomeLocalSettings

object HomeCategoryManager {

    /**
     * Null until the first getCategory call computes it; setCategory only ever stores a non-null
     * value, so later calls return the cached value without checking settings again.
     */
    private var category: String? = null

    init {
        ClassRegistry.require(LogoutHandler::class.java, 303, 2).addListener(object : AccountListener {
            override fun onSuccess() {
                obtainLocalSettings(IHomeLocalSettings::class).isLogin = false
            }
            override fun onFailure(code: Int, message: String?) {}
        })
    }

    fun getCategory(): String {
        val config = obtainSettings(IHomeLaunchSettings::class).feedExitEnterConfig

        if (category == null) {
            category = if (obtainSettings(IHomeLaunchSettings::class).enableFeedExitEnterLogic) {
                // Every condition must hold, and a null enable flag counts as off; e.g.
                // categoryStayTime 10 with lastCategoryStayTime 8 rules out follow whatever the
                // follow count is.
                val shouldEnterFollow = config.enableEnterFollow == true &&
                        config.categoryStayTime <= obtainLocalSettings(IHomeLocalSettings::class).lastCategoryStayTime &&
                        config.followCountLimit <= obtainLocalSettings(IHomeLocalSettings::class).followCount &&
                        obtainLocalSettings(IHomeLocalSettings::class).isLogin
                val lastCategory = obtainLocalSettings(IHomeLocalSettings::class).lastCategory
                when {
                    lastCategory.isFollowRedirectCategory() && shouldEnterFollow -> {
                        "72"
                    }
                    lastCategory.isNearbyCategory() &&
                            config.enableEnterNearby == true &&
                            config.categoryStayTime <= obtainLocalSettings(IHomeLocalSettings::class).lastCategoryStayTime -> lastCategory
                    else -> getDefaultCategory()
                }
            } else {
                getDefaultCategory()
            }
        }
        return category!!
    }

    fun setCategory(category: String = getDefaultCategory()) {
        this.category = category
    }

    /**
     * Only writes local settings and leaves the cached category untouched, so this value matters
     * only when getCategory next computes from an empty cache.
     */
    fun setLastCategory2(category: String) {
        obtainLocalSettings(IHomeLocalSettings::class).lastCategory = category
    }

    /** The forms the home tab calls. */
    fun targetCategory(): String = getCategory()

    fun getCurrentCategory(): String = getCategory()

    fun updateTargetCategory(category: String = getDefaultCategory()) = setCategory(category)

    fun updateCurrentCategory(category: String) = setLastCategory2(category)

    private fun getDefaultCategory(): String {
        return "391"
    }
}
