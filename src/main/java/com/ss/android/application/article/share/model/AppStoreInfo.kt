package com.ss.android.application.article.share.model

/**
 * The link that a share gives to get the app: the store page's url, and the app package that it
 * opens, if any.
 */
class AppStoreInfo(
    var packageName: String? = null,
    var url: String = "",
    var title: String? = null
)
