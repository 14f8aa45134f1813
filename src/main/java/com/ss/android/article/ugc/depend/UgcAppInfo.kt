package com.ss.android.article.ugc.depend

/**
 * The host app's id and versions.
 */
interface UgcAppInfo {
    val appId: String
    val versionName: String
    val versionCode: Int
    val buildVersionName: String
    val buildVersionCode: Int
}
