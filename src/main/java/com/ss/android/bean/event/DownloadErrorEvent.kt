package com.ss.android.bean.event

import com.ss.android.uilib.toast.ToastUtils

/** A video download under key failed; the card that shows the video tells the user why. */
class DownloadErrorEvent(val key: String, val errorMsg: String? = null) {
    fun handleError() {
        errorMsg?.takeIf { it.isNotEmpty() }?.let { ToastUtils.showMessage(it, 0) }
    }
}
