package com.ss.android.framework.hybird

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment

/**
 * A browser page's chrome client: a page's file input opens the system chooser from [fragment],
 * and the chosen files go back to the page.
 */
open class BaseWebChromeClient(val fragment: Fragment) : WebChromeClient() {
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** The first accepted type that names one, or any type. */
    fun resolveAcceptType(acceptTypes: Array<String>?): String =
        acceptTypes?.firstOrNull { it.isNotBlank() } ?: "*/*"

    fun showFileChooser(callback: ValueCallback<Array<Uri>>, acceptType: String) {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(acceptType)
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER)
        } catch (e: Exception) {
            filePathCallback = null
            callback.onReceiveValue(null)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != REQUEST_FILE_CHOOSER) return
        val callback = filePathCallback ?: return
        filePathCallback = null
        val uri = intent?.data
        callback.onReceiveValue(if (resultCode == Activity.RESULT_OK && uri != null) arrayOf(uri) else null)
    }

    companion object {
        const val REQUEST_FILE_CHOOSER = 0x3E1
    }
}
