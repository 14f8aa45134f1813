package com.bytedance.i18n.android.feed.view.check

/** A config of the feed's view check: view classes, package names, and a further list of classes. */
interface f {
    fun a(): List<Class<*>>

    fun b(): List<String>

    fun c(): List<Class<*>>
}
