package com.ss.android.application.social.account.config.url

/**
 * The addresses of the sign-in and token requests.
 */
interface UrlConfig {
    fun getAuthUrl(): String

    fun getTokenUrl(): String
}
