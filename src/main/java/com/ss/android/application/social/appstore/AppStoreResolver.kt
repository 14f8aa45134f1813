package com.ss.android.application.social.appstore

import android.content.Context
import com.ss.android.application.article.share.model.AppStoreInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The link that a share gives to get the app: the store link that the share carries, else the Play
 * store page of its app package, else none.
 */
class AppStoreResolver {
    fun resolve(context: Context, info: AppStoreInfo): Deferred<String?> =
        CompletableDeferred(
            info.url.takeIf { it.isNotBlank() }
                ?: info.packageName?.takeIf { it.isNotBlank() }?.let { "https://play.google.com/store/apps/details?id=$it" }
        )
}
