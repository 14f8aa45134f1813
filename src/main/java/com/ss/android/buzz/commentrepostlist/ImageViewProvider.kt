package com.ss.android.buzz.commentrepostlist

import android.view.View
import com.alvabex.touchtileimageview.g

internal class ImageViewProvider(
    private val listener: ImageClickListener
) : g() {
    /**
     * The index is ignored, so every index gets the same view, or null when the ref is empty.
     */
    override fun a(index: Any): View? {
        return listener.ref.element
    }
}
