package com.ss.android.article.ugc.depend

/**
 * The host's repost settings that the repost box reads.
 */
fun interface UgcRepostConfig {
    /** Whether a repost's text starts with the repost prefix. */
    fun isRepostPrefixEnabled(): Boolean

    /** Whether the host's repost switch is off; a quote then gets a plain highlight. */
    fun isDisabled(): Boolean = !isRepostPrefixEnabled()
}
