/*
 * Declares callbacks that a VE component uses to ask whether work is cancelled or a module is
 * enabled, and to report key, page and reset events.
 */
package com.ss.android.article.ugc.ve

interface VeEventListener {
    fun getCancelled(): Boolean

    fun isModuleEnabled(moduleKey: String): Boolean

    fun onKeyChanged(key: String)

    fun onPageChanged(currentPageId: Int)

    fun onReset()

    /**
     * Ignores every event and answers false to both queries.
     */
    class EmptyVeEventListener : com.ss.android.article.ugc.ve.VeEventListener {
        override fun onPageChanged(currentPageId: Int) {
        }

        override fun isModuleEnabled(moduleKey: String): Boolean {
            return false
        }

        override fun onKeyChanged(key: String) {
        }

        override fun onReset() {
        }

        override fun getCancelled(): Boolean {
            return false
        }
    }
}
