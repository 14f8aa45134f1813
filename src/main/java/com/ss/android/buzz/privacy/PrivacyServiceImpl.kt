package com.ss.android.buzz.privacy

import com.bytedance.i18n.di.ServiceBinding
import java.util.Collections
import java.util.WeakHashMap

/** Holds its listeners weakly, so a page that is gone is dropped without being removed. */
@ServiceBinding(PrivacyService::class)
class PrivacyServiceImpl : PrivacyService {
    private val listeners = Collections.newSetFromMap(WeakHashMap<PrivacyChangeListener, Boolean>())

    override fun addListener(listener: PrivacyChangeListener) {
        synchronized(listeners) { listeners.add(listener) }
    }
}
