package com.ss.android.uilib.base.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's list of cards. While the delegate reports it empty (forced, or no data yet) the
 * placeholder drawable is drawn over the list's area.
 */
open class AbsArticleRecycleViewBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    interface EmptyDrawableDelegate {
        fun isForceEmpty(): Boolean

        fun getDataCount(): Int
    }

    private var emptyDrawableDelegate: EmptyDrawableDelegate? = null
    private var placeholder: Drawable? = null

    fun setEmptyDrawableDelegate(delegate: EmptyDrawableDelegate?) {
        emptyDrawableDelegate = delegate
        invalidate()
    }

    /** What an empty list shows; null shows nothing. Asked once. */
    open fun getPlaceHolderDrawable(): Drawable? = null

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val delegate = emptyDrawableDelegate ?: return
        if (!delegate.isForceEmpty() && delegate.getDataCount() > 0) return
        val drawable = placeholder ?: getPlaceHolderDrawable()?.also { placeholder = it } ?: return
        drawable.setBounds(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        drawable.draw(canvas)
    }
}
