/*
 * View provider that never builds a popup; createPopupView always returns null.
 */
package com.ss.android.buzz.polaris.service

import android.app.Activity
import com.ss.android.buzz.polaris.view.PolarisPopupView

class NoOpPolarisViewProvider : PolarisViewProvider{
  override fun createPopupView(activity: Activity, position: String, halfPage: Boolean): PolarisPopupView? {
    return null
  }
}
