package com.ss.android.buzz.detail

import android.view.View

object DetailSourceHelper {
    /** The view's bounds on screen, under the given page name. */
    fun create(view: View, page: String): DetailSource {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return DetailSource(page, location[0], location[1], view.width, view.height)
    }

    fun fromView(view: View, page: String): DetailSource = create(view, page)
}
