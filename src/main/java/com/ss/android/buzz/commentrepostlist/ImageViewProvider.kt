/*
 * Gives the photo viewer the view currently held in the listener's ref for any index, or null when
 * the ref is empty.
 */
package com.ss.android.buzz.commentrepostlist

import android.view.View
import com.alvabex.touchtileimageview.ViewBoundsProvider

internal class ImageViewProvider(
    private val listener: ImageClickListener
) : ViewBoundsProvider() {
    override fun getView(index: Any): View? {
        return listener.ref.element
    }
}
