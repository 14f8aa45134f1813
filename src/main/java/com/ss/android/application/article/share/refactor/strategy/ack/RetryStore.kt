package com.ss.android.application.article.share.refactor.strategy.ack

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The short-to-long link pairs whose acknowledgement failed, kept until it is sent again. */
interface RetryStore {
    fun add(pair: ShortUrlPair)

    fun remove(pair: ShortUrlPair)

    fun getAll(): List<ShortUrlPair>?
}

/** Hands out the app's retry store. */
interface RetryStoreImpl {
    fun get(): RetryStore?
}

/** The retry store kept in the app's preferences, one entry per short link. */
@ServiceBinding(RetryStoreImpl::class)
class PreferencesRetryStore : RetryStoreImpl, RetryStore {
    private val preferences
        get() = AppContextHolder.getInstance().getApplication()
            .getSharedPreferences("share_short_url_ack_retry", Context.MODE_PRIVATE)

    override fun get(): RetryStore? = this

    override fun add(pair: ShortUrlPair) = preferences.edit().putString(pair.shortUrl, pair.longUrl).apply()

    override fun remove(pair: ShortUrlPair) = preferences.edit().remove(pair.shortUrl).apply()

    override fun getAll(): List<ShortUrlPair>? =
        preferences.all.mapNotNull { (shortUrl, longUrl) -> (longUrl as? String)?.let { ShortUrlPair(shortUrl, it) } }
}
