package com.ss.android.buzz.polaris.service

import android.content.Context
import android.view.View
import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.uilib.base.page.fragmentvisibility.VisibilityAwareFragment

/**
 * Listener for builds without the read task. isReadTaskEnabled always returns false, and every
 * callback ignores its input.
 */
class NoOpPolarisPageListener : PolarisPageListener {
  override fun onPageEnter(context: Context, enterFrom: String) {
  }

  override fun onReadTaskPositionChanged(fragment: VisibilityAwareFragment?, view: View?, toState: PageReadTaskPosition?) {
  }

  override fun isReadTaskEnabled(): Boolean {
    return false
  }

  override fun onUrlLoad(url: String) {
  }
}
