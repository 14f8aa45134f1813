package com.ss.android.application.provider.share

/**
 * Builds the one-link scheme that opens the shared item's page in the app.
 */
interface OneLinkSchemeProvider {
    fun build(id: Long): String?
}
