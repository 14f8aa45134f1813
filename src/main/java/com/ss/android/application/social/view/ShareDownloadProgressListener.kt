package com.ss.android.application.social.view

import android.app.Activity
import com.ss.android.application.article.share.base.ShareDialogContract

/** The dialog that shows a share's download and its progress. */
interface ShareDownloadProgressListener {
    fun show(activity: Activity, downloadHitStr: String, dismissListener: ShareDialogContract.DismissListener, isDarkTheme: Boolean)

    fun onDownloadProgress(total: Int, downloaded: Int)

    fun dismiss()
}
