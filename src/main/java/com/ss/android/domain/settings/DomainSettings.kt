package com.ss.android.domain.settings

/**
 * The app's web domain, on which share, activity and document pages are built.
 */
interface DomainSettings {
    fun getHost(): String

    fun getDomain(): String
}
