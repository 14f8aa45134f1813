package com.bytedance.i18n.sdk.scan

import android.app.Activity
import android.view.View

/** The code scanner of local-test builds: a view that reads a code through the camera. */
interface ScannerService {
    fun addListener(listener: ScanListener)

    fun removeListener(listener: ScanListener)

    fun createScanView(activity: Activity?): View?

    fun showScanView(view: View?)

    fun hideScanView(view: View?)
}
