package com.alvabex.touchtileimageview

import android.view.View

/** An [ImageViewProvider] under the name and method the profile header gives the image viewer. */
interface ProgressViewHolder : ImageViewProvider {
    fun viewForIndex(index: Any): View?

    override fun getView(index: Any): View? = viewForIndex(index)
}
