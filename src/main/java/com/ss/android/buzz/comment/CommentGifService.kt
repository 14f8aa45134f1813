package com.ss.android.buzz.comment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The comment module's GIF sheet, which a comment input opens to pick a GIF. */
interface CommentGifService {
    /** The GIF sheet for the ids; null where the module offers none. */
    fun createGifFragment(itemId: Long, groupId: Long): Fragment?

    /** Shows a sheet that [createGifFragment] gave; callback hears the GIF the user picks. */
    fun showGifFragment(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        state: CommentSelectionState,
        fullScreen: Boolean,
        showKeyboard: Boolean,
        callback: CommentSheetCallback
    )
}
