/*
 * Keeps a swiper item's overflow clipping in step with whether its view is attached. setOverflow
 * registers one ViewAttachListener, lazily, and then calls updateOverflowClip. Each later attach
 * runs updateOverflowClip again. The listener added in createView clears the clip bounds on
 * detach.
 */
package com.bytedance.ies.xelement.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.view.UIView
import com.lynx.tasm.behavior.ui.view.a_2
import java.lang.ref.WeakReference

class LynxSwiperItemView(context: j) : UIView(context) {

    private var attachListener: ViewAttachListener? = null

    override fun createView(context: Context?): a_2 {
        return super.createView(context).apply {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // The bounds are cleared here and reapplied by ViewAttachListener on the next
                    // attach, so clip bounds never carry over a detach.
                    v.clipBounds = null
                }
            })
        }
    }

    override fun setOverflow(overflow: Int) {
        super.setOverflow(overflow)
        // Because of the null check, repeated setOverflow calls add only one listener.
        if (attachListener == null) {
            attachListener = ViewAttachListener(this).also { mView.addOnAttachStateChangeListener(it) }
        }
        updateOverflowClip()
    }

    fun updateOverflowClip() {
        // With no ViewGroup parent, nothing changes until a later attach retries.
        if (mView.parent is ViewGroup) {
            val parentView = mView.parent as ViewGroup
            if (overflow != 0) {
                parentView.setClipChildren(false)
            }
            ViewCompat.setClipBounds(mView, boundRectForOverflow)
        }
    }

    class ViewAttachListener(ui: LynxSwiperItemView) : View.OnAttachStateChangeListener {
        /**
         * The reference is weak, so the listener does not keep the UI alive, and a cleared
         * reference makes an attach do nothing.
         */
        private val viewRef: WeakReference<LynxSwiperItemView?> = WeakReference(ui)

        override fun onViewAttachedToWindow(v: View) {
            val ui: LynxSwiperItemView? = viewRef.get()
            ui?.updateOverflowClip()
        }

        override fun onViewDetachedFromWindow(v: View) {}
    }

    companion object
}
