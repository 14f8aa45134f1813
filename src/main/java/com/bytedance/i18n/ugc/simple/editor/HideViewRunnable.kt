/*
 * Runnable that hides its view as INVISIBLE, keeping its layout space, then hands it to callback.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View

class HideViewRunnable(private val view: View, private val callback: (View) -> Unit) : Runnable {
    override fun run() {
        view.visibility = View.INVISIBLE
        callback(view)
    }
}
