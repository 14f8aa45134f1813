package com.ss.android.uilib.base.action

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.uilib.base.AnimationImageView

/**
 * The icon of an action item whose action loads before it is done: a plain image, or a pair
 * that follows the selected state.
 */
class DetailActionWithLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImage(resId: Int) {
        setImageResource(resId)
    }

    fun setImage(drawable: Drawable?) {
        setImageDrawable(drawable)
    }

    fun setImageDrawables(selectedDrawable: Drawable?, normalDrawable: Drawable?) {
        setImageDrawable(AnimationImageView.selectorOf(selectedDrawable, normalDrawable))
    }
}
