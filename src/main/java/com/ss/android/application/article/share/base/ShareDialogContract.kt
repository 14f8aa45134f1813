package com.ss.android.application.article.share.base

/** What the share dialogs tell their callers. */
interface ShareDialogContract {
    /** Told when a dialog goes away, by the user or by the code. */
    interface DismissListener {
        fun onDismiss()
    }
}
