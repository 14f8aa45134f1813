package com.ss.android.application.article.share.panel

import com.ss.android.application.article.share.ShareDialogBase

/**
 * Told as a share panel comes up: once its views are bound, and once its list is ready.
 */
interface ShareListener {
    fun onBindViews(dialog: ShareDialogBase) {}

    fun onDialogReady(dialog: ShareDialogBase) {}
}
