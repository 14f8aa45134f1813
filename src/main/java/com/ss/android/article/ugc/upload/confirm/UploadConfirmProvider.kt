package com.ss.android.article.ugc.upload.confirm

import android.app.Activity

/**
 * Checks, before a post goes out, whether the writer must confirm it, and tells the listener.
 */
interface UploadConfirmProvider {
    fun checkBeforeUpload(listener: UploadConfirmListener, activity: Activity)
}
