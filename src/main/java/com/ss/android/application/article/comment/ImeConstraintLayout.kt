/*
 * Reports keyboard shown or hidden to one optional listener by watching this layout's own height
 * changes. Both checks run in a task posted after each size change. A large drop in height counts
 * as shown, and a height close to the display height counts as hidden.
 */
package com.ss.android.application.article.comment

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout

class ImeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val windowHeight
        get() = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height

    interface ImeEventListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    var onImeEventListener: ImeEventListener? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isInEditMode) {
            return
        }

        onImeEventListener ?: return

        post {
            if ((oldh - h) > 100) {
                onImeEventListener?.onKeyboardShown()
            }

            // Hidden needs a nonzero old height, so the first layout (oldh 0) never reports it.
            // With a display of 1920 and h 1800 the gap is 120 < 150, so it fires. The two checks
            // are separate, so one change can fire both.
            if (oldh != 0 && (windowHeight - h) < 150) {
                onImeEventListener?.onKeyboardHidden()
            }
        }
    }
}
