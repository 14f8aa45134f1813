package com.ss.android.article.ugc.depend

/**
 * The API server of the session that publishes: its host, API version and client.
 */
interface ApiConfig {
    val host: String
    val apiVersion: String
    val httpClient: UgcHttpClient
}
