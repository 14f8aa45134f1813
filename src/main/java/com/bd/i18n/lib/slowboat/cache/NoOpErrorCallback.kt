/*
 * Implements ErrorCallback by silently ignoring every reported error string.
 */
package com.bd.i18n.lib.slowboat.cache

class NoOpErrorCallback : ErrorCallback {
    override fun onError(errorString: String) {
    }
}
