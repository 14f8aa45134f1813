/*
 * Callback that hides the fragment's album hint view, if it exists, by setting its visibility to 8
 * (View.GONE).
 */
package com.bytedance.mediachooser.view

import com.ss.android.uilib.view.ViewFinder

class HideAlbumViewLambda(
    private val owner: AlbumClickListener
) : () -> Unit {
    override fun invoke() {
        owner.owner.albumHintView?.let {
            ViewFinder.setVisibility(it, 8)
        }
    }
}
