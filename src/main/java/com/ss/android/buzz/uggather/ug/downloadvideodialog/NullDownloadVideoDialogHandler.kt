/*
 * Fallback VideoDownloadDialogHandler that never shows anything: showDownloadDialog always returns
 * false.
 */
package com.ss.android.buzz.uggather.ug.downloadvideodialog

import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.ArticleModel

class NullDownloadVideoDialogHandler : VideoDownloadDialogHandler {
    override fun showDownloadDialog(manager: FragmentManager, article: ArticleModel, immersive: Boolean): Boolean {
        return false
    }
}
