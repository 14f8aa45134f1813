/*
 * Gives the whole process one shared holder for an XElementConfigLite, reached through
 * getInstance.
 */
package com.bytedance.ies.xelement

class XElementInitializerLite private constructor() {
    private lateinit var localConfig: XElementConfigLite

    /**
     * Reading this before any assignment throws UninitializedPropertyAccessException, so a config
     * must be set first.
     */
    var config: XElementConfigLite
        get() = localConfig
        set(value) {
            localConfig = value
        }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance: XElementInitializerLite by lazy {
            XElementInitializerLite()
        }

        fun getInstance() = instance
    }
}
