package com.ss.android.commentdialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The comment module's service that opens the comment input dialog.
 */
interface CommentDialogFactory {
    /**
     * Shows the dialog in fragmentManager and returns it. action says what it opens on (1 the
     * input, 2 emoji, 3 picture, 4 GIF); onShowChanged is told true when it shows, false when it
     * closes.
     */
    fun show(
        fragmentManager: FragmentManager,
        config: CommentDialogConfig,
        listener: CommentDialogListener,
        action: Int,
        onShowChanged: (Boolean) -> Unit
    ): DialogFragment?
}
