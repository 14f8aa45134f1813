package com.ss.android.buzz.comment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.comment.gif_comment.GifCommentListFragment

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

/**
 * The GIF sheet of the trending tab, the one that the server always offers; a GIF picked there goes
 * to the callback (its key, url, size, tab, search text and supplier id) and closes the sheet.
 */
@ServiceBinding(CommentGifService::class)
class TrendingGifService : CommentGifService {
    override fun createGifFragment(itemId: Long, groupId: Long): Fragment =
        GifCommentListFragment.newInstance(TAB, null) { _, _, _, _, _, _, _, _ -> }

    override fun showGifFragment(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        state: CommentSelectionState,
        fullScreen: Boolean,
        showKeyboard: Boolean,
        callback: CommentSheetCallback
    ) {
        val sheet = fragment as? GifCommentListFragment ?: return
        sheet.onSuchGifClickSelect = { gifKey, _, url, width, height, groupId, searchText, supplierGifId ->
            callback.onOnlineGifSelected(gifKey, groupId, url, width ?: 0, height ?: 0, TAB, searchText, supplierGifId)
            sheet.dismiss()
        }
        sheet.show(fragmentManager, "comment_gif")
    }

    private companion object {
        const val TAB = "trending"
    }
}
