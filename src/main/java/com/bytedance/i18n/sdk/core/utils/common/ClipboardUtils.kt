package com.bytedance.i18n.sdk.core.utils.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bytedance.i18n.sdk.context.AppContextHolder

object ClipboardUtils {
    /** Puts [text] on the clipboard; a null context stands for the application. */
    @JvmStatic
    fun copyText(context: Context?, text: String?) {
        val clipboard = (context ?: AppContextHolder.getInstance().getApplication())
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
