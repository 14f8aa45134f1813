package com.ss.android.article.ugc.depend

/**
 * The API server that posts are sent to: its host, API version and client.
 */
interface UgcHostConfig {
    val host: String
    val apiVersion: String
    val client: UgcHttpClient
}
