/*
 * Implements UgcTabService by storing one tab choice per user uid. syncTabs reads the current user
 * and the tab-mode setting, maps the mode to a tab number and hands it to persistTab with the USER
 * strategy. persistTab does the database write asynchronously, updating an existing row or
 * inserting a new one.
 */
package com.bytedance.i18n.ugc.entrance.impl.target

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.application.ugc.UgcEntranceTabStrategy
import com.ss.android.application.ugc.UgcTabService
import com.ss.android.article.ugc.depend.UgcDependencies
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(UgcTabService::class)
class UgcEntranceTabManager : UgcTabService {
    @Synchronized
    override suspend fun syncTabs() {
        val userId = UgcDependencies.getDependencyProvider()
            .getAccountDepend()
            .getCurrentUser()
            .getUserUid()

        // Mode 0 means nothing is written for this user.
        if (UgcSettings.getTabMode() == 0) {
            return
        }
        try {
            // Called through the registry rather than directly, and any exception from it is
            // ignored.
            ClassRegistry.require(UgcTabService::class.java, 349, 1).persistTab(
                userId,
                resolveTabType(),
                UgcEntranceTabStrategy.USER
            )
        } catch (e: Exception) {

        }
    }

    private fun resolveTabType(): Int {
        // Example: mode 2 gives tab 3, and mode 1 gives tab 7. Any mode outside 1 to 3 gives 1.
        return when (UgcSettings.getTabMode()) {
            1 -> 7
            2 -> 3
            3 -> 4
            else -> 1
        }
    }

    @Synchronized
    override fun persistTab(uid: String, tab: Int, strategy: UgcEntranceTabStrategy) {
        // Returns at once. The work runs in a coroutine on the ThreadPools dispatcher, so
        // @Synchronized guards only the launch and not the database access.
        GlobalScope.launch(ThreadPools.getDispatcher()) {
            val tabDao = UgcEntranceTabDb.getInstance().getTabDao()
            val stgTag = when (strategy) {
                UgcEntranceTabStrategy.USER -> "user"
                UgcEntranceTabStrategy.LAST_TAB -> "last_tab"
                UgcEntranceTabStrategy.DEFAULT -> "default"
            }
            try {
                // For an existing uid only the tab column changes, and the row keeps the strategy
                // label it was first inserted with. New rows get the label mapped above. Database
                // exceptions are dropped.
                if (tabDao.getByUid(uid) != null) {
                    tabDao.updateTab(tab, uid)
                } else {
                    tabDao.insert(TabRecord(uid, stgTag, tab))
                }
            } catch (e: Exception) {
            }
        }
    }
}
