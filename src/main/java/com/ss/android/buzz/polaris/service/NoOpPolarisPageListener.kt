package com.ss.android.buzz.polaris.service

import android.content.Context
import android.view.View
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.uilib.base.page.fragmentvisibility.VisibilityAwareFragment

/**
 * Listener for builds without the read task. isPopupEnabled always returns false, and every
 * callback ignores its input.
 */
class NoOpPolarisPageListener : PolarisPageListener {
  override fun show(context: Context, enterFrom: String) {
  }

  override fun attachToFragment(fragment: VisibilityAwareFragment?, view: View?, toState: PageReadTaskPosition?) {
  }

  override fun isPopupEnabled(): Boolean {
    return false
  }

  override fun setUrl(url: String) {
  }
}
