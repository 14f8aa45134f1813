package com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst

import java.util.concurrent.CopyOnWriteArraySet

/** The pages (by class name) whose views are recorded for frequency-first preload. */
object FrequencyFirstRegistry {
    private val classes = CopyOnWriteArraySet<String>()

    fun registerClass(className: String) {
        classes.add(className)
    }

    fun isRegistered(className: String) = classes.contains(className)

    fun registeredClasses(): Set<String> = classes
}
