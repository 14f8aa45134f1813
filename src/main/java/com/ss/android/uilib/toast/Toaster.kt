/*
 * Makes a toast on the app context and shows it, directly on the main thread or by posting it
 * there from any other thread. A null text shows nothing.
 */
package com.ss.android.uilib.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bytedance.i18n.sdk.context.AppContextHolder

/** Shows a toast on the main thread; duration 0 is short, 1 is long. */
object Toaster {
    @JvmStatic @JvmOverloads
    fun show(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        text ?: return
        val show = { Toast.makeText(AppContextHolder.getInstance().getContext(), text, duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show() else Handler(Looper.getMainLooper()).post(show)
    }

    /**
     * The resource text is read on the calling thread.
     */
    @JvmStatic @JvmOverloads
    fun show(resId: Int, duration: Int = Toast.LENGTH_SHORT) = show(AppContextHolder.getInstance().getContext().getText(resId), duration)
}
