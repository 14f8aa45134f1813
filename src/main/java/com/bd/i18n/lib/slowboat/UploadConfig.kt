package com.bd.i18n.lib.slowboat

import com.bd.i18n.lib.slowboat.chain.UploadChainBean

/**
 * The steps that an upload strategy's settings run around the upload: before it, the file is
 * prepared (compressed, copied) and the bean handed on points at the prepared file; after it, the
 * bean is handed on. A step that a strategy leaves out hands the bean on unchanged.
 */
interface UploadConfig {
    suspend fun preUpload(chainBean: UploadChainBean, onProgress: (progress: Float) -> Unit): UploadChainBean =
        compress(chainBean, onProgress)

    suspend fun postUpload(chainBean: UploadChainBean, isSuccess: Boolean): UploadChainBean =
        passThrough(chainBean, !isSuccess)

    suspend fun compress(chainBean: UploadChainBean, progressUpdate: (Float) -> Unit): UploadChainBean = chainBean

    suspend fun passThrough(chainBean: UploadChainBean, isSkipped: Boolean): UploadChainBean = chainBean
}
