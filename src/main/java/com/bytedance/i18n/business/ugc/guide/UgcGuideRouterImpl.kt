/*
 * Backs the UgcGuideRouter service. One method records today's date as the guide pop time, and the
 * other copies the user's last article creation time from UgcInfoManager into the UGC local
 * settings.
 */
package com.bytedance.i18n.business.ugc.guide

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.info.UgcInfoManager
import com.bytedance.i18n.ugc.router.guide.UgcGuideRouter
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings

@ServiceBinding(value = UgcGuideRouter::class)
class UgcGuideRouterImpl : UgcGuideRouter {
    override fun recordMakePostGuidePopTime() {
        saveMakePostGuidePopTime()
    }

    override suspend fun syncLastArticleCreateTime() {
        val lastArticleCreateTime = UgcInfoManager.getLastArticleCreateTime()
        val settings: IUgcLocalSettings = IUgcLocalSettings::class.obtainLocalSettings()
        // When no creation time is known, 0 is stored.
        settings.setLastArticleCreateTimeForUser(lastArticleCreateTime?.toLong() ?: 0)
    }
}
