package com.bytedance.i18n.im.framework

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.lifecycle.ImLifecycleReporter

/** The IM framework's own events (the user context's login and logout), reported as lifecycle steps. */
object ImFrameworkEvents {
    fun report(eventName: String) {
        ClassRegistry.require(ImLifecycleReporter::class.java, 611, 2).reportEvent(eventName)
    }
}
