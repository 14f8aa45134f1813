/*
 * Combines every registered RedPointListener: a red point shows if any of them asks for it, and
 * only those listeners receive later enter and click events for that tab.
 */
package com.ss.android.buzz.profile.redpoint

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.profile2.BuzzProfileTopicEntranceModel

object RedPointDispatcher : RedPointListener {

    /**
     * Refreshed by each shouldShowRedPoint call; before the first call for a tab, enter and click
     * events reach no listener.
     */
    private val listenersByTab = mutableMapOf<String, List<RedPointListener>>()

    override fun onTabEnter(tab: TopTab) {
        listenersByTab[tab.id]?.forEach {
            it.onTabEnter(tab)
        }
    }

    override fun onTabClick(tab: TopTab) {
        listenersByTab[tab.id]?.forEach {
            it.onTabClick(tab)
        }
    }

    override fun shouldShowRedPoint(tab: TopTab, model: BuzzProfileTopicEntranceModel): Boolean {
        val listeners = ClassRegistry.iterator(RedPointListener::class.java, 221, 3)
            .asSequence()
            .filter { it.shouldShowRedPoint(tab, model) }
            .toList()
        listenersByTab[tab.id] = listeners

        return listeners.isNotEmpty()
    }
}
