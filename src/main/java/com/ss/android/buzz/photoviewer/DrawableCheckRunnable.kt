/*
 * Frees a detached image view's drawables when run; the weak reference lets a queued check outlive
 * the view without holding it.
 */
package com.ss.android.buzz.photoviewer

import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference

class DrawableCheckRunnable(view: SafeTouchTitleImageView) : Runnable {

  var viewRef: WeakReference<SafeTouchTitleImageView> = WeakReference(view)

  override fun run() {
    val view = viewRef.get() ?: return
    if (view.imageDrawables.isNotEmpty() && !ViewCompat.isAttachedToWindow(view)) {
      view.releaseImage()
    }
  }
}
