package com.bd.i18n.lib.slowboat.cache

/**
 * Keeps the upload result (the media id the server gave) of a file key, so that the same file is
 * not uploaded twice.
 */
interface UploadCacheService {
    fun getUploadResult(key: String): String?

    fun saveUploadResult(key: String, result: String)
}
