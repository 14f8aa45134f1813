/*
 * One shared instance, created with the companion and reached only through getInstance.
 */
package com.ss.android.framework.setting

/** The app's settings. */
class AppSettings private constructor() {
    companion object {
        private val instance = AppSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
