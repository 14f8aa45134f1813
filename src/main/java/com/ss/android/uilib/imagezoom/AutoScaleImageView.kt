package com.ss.android.uilib.imagezoom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ss.android.framework.imageloader.base.ImageLoaderView

/** An image view that loads by URL, with a placeholder read from a local file. */
class AutoScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageLoaderView(context, attrs, defStyle) {
    /** A missing or unreadable file leaves no placeholder. */
    fun setPlaceholderImage(path: String?): AutoScaleImageView {
        setPlaceholderDrawable(path?.let { Drawable.createFromPath(it) })
        return this
    }
}
