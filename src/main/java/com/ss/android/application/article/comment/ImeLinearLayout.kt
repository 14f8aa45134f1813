/*
 * Reports keyboard shown, keyboard hidden and back presses before the IME sees them, all to one
 * optional listener. Back is caught in dispatchKeyEventPreIme with the key dispatcher's tracking.
 * Size changes run the same height checks as ImeConstraintLayout. Every listener call is posted
 * through imeHandler rather than made during dispatch or layout.
 */
package com.ss.android.application.article.comment

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.core.utils.optimize.SafeHandler

open class ImeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), SafeHandler.Listener {
    val logTag: String = ImeLinearLayout::class.java.simpleName

    private val imeHandler = SafeHandler(this)

    private val windowHeight
        get() = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height

    interface ImeEventListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
        fun onBackPressed()
    }

    var onImeEventListener: ImeEventListener? = null

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        if (isInEditMode) {
            return false
        }

        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            val state: KeyEvent.DispatcherState? = keyDispatcherState
            if (state != null) {
                // A first back down (not a repeat) starts tracking and is consumed, so the IME
                // does not get it. Only the matching up that is still tracked and not cancelled
                // calls onBackPressed. Repeats, untracked ups, other keys and a null dispatcher
                // state fall through to super.
                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    state.startTracking(event, this)
                    return true
                } else if (event.action == KeyEvent.ACTION_UP && !event.isCanceled && state.isTracking(event)) {
                    imeHandler.post {
                        onImeEventListener?.onBackPressed()
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isInEditMode) {
            return
        }

        onImeEventListener ?: return

        // With oldh 1800 and h 1000 the drop is 800 > 100, so shown fires. Hidden needs a nonzero
        // oldh and a height within 150 of the display height.
        imeHandler.post {
            if ((oldh - h) > 100) {
                onImeEventListener?.onKeyboardShown()
            }

            if (oldh != 0 && (windowHeight - h) < 150) {
                onImeEventListener?.onKeyboardHidden()
            }
        }
    }

    /**
     * Only runnables are posted to imeHandler, so no message is handled here.
     */
    override fun onMessage(msg: Message) {
    }
}
