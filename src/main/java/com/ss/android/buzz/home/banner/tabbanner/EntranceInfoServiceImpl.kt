/*
 * Serves EntranceInfoService by asking a TabBannerEntranceRepository for the tab banner info of
 * the named entrance, which the caller awaits as a Deferred.
 */
package com.ss.android.buzz.home.banner.tabbanner

import com.bytedance.i18n.business.home.service.EntranceInfoService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ug.entrance.TabBannerInfo
import kotlinx.coroutines.Deferred

@ServiceBinding(value = EntranceInfoService::class)
class EntranceInfoServiceImpl : EntranceInfoService {
    override fun fetchEntranceInfoAsync(entrance: String): Deferred<TabBannerInfo?> {
        // A new repository is built on each call, so nothing is kept here between calls.
        return TabBannerEntranceRepository().fetchEntrance(entrance)
    }
}
