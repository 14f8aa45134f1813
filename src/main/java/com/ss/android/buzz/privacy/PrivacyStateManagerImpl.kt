package com.ss.android.buzz.privacy

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.privacy.service.restrict.PrivacyRestrictService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One instance, as the registry hands it out, holds the listeners; a refresh tells each of them
 * whether the restricted mode is on now.
 */
@ServiceBinding(PrivacyStateManager::class)
class PrivacyStateManagerImpl : PrivacyStateManager {
    private val listeners = CopyOnWriteArrayList<PrivacyStateListener>()

    override fun addListener(listener: PrivacyStateListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: PrivacyStateListener) {
        listeners.remove(listener)
    }

    override fun refresh() {
        val restricted = ClassRegistry.require(PrivacyRestrictService::class.java).isRestricted()
        listeners.forEach { it.onTabSwitched(restricted) }
    }
}
