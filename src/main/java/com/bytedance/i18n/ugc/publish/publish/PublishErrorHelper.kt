package com.bytedance.i18n.ugc.publish.publish

import android.content.Context
import android.widget.Toast
import com.ss.android.uilib.toast.ToastUtils

/** Tells the user why a post failed: the server's message, else its status. */
object PublishErrorHelper {
    fun showError(context: Context, statusKey: String, errorMessage: String?) {
        ToastUtils.showMessage(errorMessage?.takeIf { it.isNotBlank() } ?: statusKey, Toast.LENGTH_SHORT)
    }
}
