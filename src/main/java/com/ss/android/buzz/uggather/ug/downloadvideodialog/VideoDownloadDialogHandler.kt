package com.ss.android.buzz.uggather.ug.downloadvideodialog

import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.ArticleModel

/** After a video is saved: offers to share it; true when the dialog is shown. */
interface VideoDownloadDialogHandler {
    fun showDownloadDialog(manager: FragmentManager, article: ArticleModel, immersive: Boolean): Boolean
}
