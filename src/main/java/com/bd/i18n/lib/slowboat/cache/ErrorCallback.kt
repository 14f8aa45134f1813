package com.bd.i18n.lib.slowboat.cache

/**
 * Receives the error text of an upload that failed and fell back.
 */
interface ErrorCallback {
    fun onError(errorString: String)
}
