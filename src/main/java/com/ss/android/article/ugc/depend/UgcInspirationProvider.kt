package com.ss.android.article.ugc.depend

/**
 * Supplies the inspiration link shown while posting, and tracks its use.
 */
interface UgcInspirationProvider {
    fun getInspirationConfig(): InspirationConfig?

    fun trackTrace(traceId: String)
}
