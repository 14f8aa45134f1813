/*
 * Keeps upload results in local settings, mapping a file key to its uploaded storage key for up to
 * one day. Reads and writes both drop stale entries first. A read saves the pruned list only when
 * something was removed, while a write replaces any entry with the same key and appends the new
 * one.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import com.bd.i18n.lib.slowboat.cache.UploadCacheBean
import com.bd.i18n.lib.slowboat.cache.UploadCacheService
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.upload.ttuploader.slowboat.settings.SlowBoatLocalSettings

private const val ONE_DAY_IN_MILLISECONDS = 86_400_000L

@ServiceBinding(service = UploadCacheService::class)
class UploadResultCacheImpl : UploadCacheService {

    // Keeps only entries stored in the past and less than a day old
    private fun filterFreshEntries(
        entries: List<UploadCacheBean>
    ): List<UploadCacheBean> {
        // The comparison is strict, so an entry exactly 86,400,000 ms old is dropped, and so is
        // one stamped with the current millisecond or later.
        return entries.filter {
            it.uploadTimestamp < System.currentTimeMillis() &&
                System.currentTimeMillis() - it.uploadTimestamp < ONE_DAY_IN_MILLISECONDS
        }
    }

    override fun getUploadResult(key: String): String? {
        val oldCache = SettingsAccessor.obtainLocalSettings(SlowBoatLocalSettings::class).uploadResultCache?.entries
            ?: listOf()
        val entries = filterFreshEntries(oldCache)
        // A size change means something was pruned, and only then is the list written back, so a
        // read that drops nothing causes no settings write.
        if (oldCache.size != entries.size) {
            SettingsAccessor.obtainLocalSettings(SlowBoatLocalSettings::class).uploadResultCache =
                UploadResultCache(entries)
        }
        // Writes keep keys unique, so at most one entry can match.
        val result = entries.firstOrNull {
            it.fileKey == key
        }
        return result?.uploadTosKey
    }

    override fun saveUploadResult(key: String, result: String) {
        val entries = SettingsAccessor.obtainLocalSettings(SlowBoatLocalSettings::class)
            .uploadResultCache?.entries?.let { filterFreshEntries(it) }
            ?: listOf()
        // Filtering out the old entry first keeps one entry per key, with the newest at the end.
        val newEntries = entries.filter {
            it.fileKey != key
        } + UploadCacheBean(
            fileKey = key,
            uploadTosKey = result,
            uploadTimestamp = System.currentTimeMillis()
        )
        SettingsAccessor.obtainLocalSettings(SlowBoatLocalSettings::class).uploadResultCache =
            UploadResultCache(newEntries)
    }
}
