package com.ss.android.article.ugc.upload.ttuploader.slowboat

import com.bd.i18n.lib.slowboat.cache.UploadCacheBean
import com.google.gson.annotations.SerializedName

/**
 * The stored upload results, one entry a file key.
 */
data class UploadResultCache(
    @SerializedName("entries")
    val entries: List<UploadCacheBean>
)
