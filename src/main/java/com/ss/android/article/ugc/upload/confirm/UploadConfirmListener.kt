package com.ss.android.article.ugc.upload.confirm

/**
 * What the writer chose when asked before a post goes out.
 */
interface UploadConfirmListener {
    fun onPost()

    fun onCancel()
}
