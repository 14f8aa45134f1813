/*
 * Makes a view INVISIBLE, so it keeps its layout space, then hands that view to the callback.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.view.View

class HideViewRunnable(private val view: View, private val callback: (View) -> Unit) : Runnable {

  override fun run() {
    view.visibility = View.INVISIBLE
    callback(view)
  }

}
