/*
 * Reads and writes the system clipboard through the application held in CoreUtils. Reads turn
 * every item of the primary clip into text, and getText returns the first of them. Writes store
 * plain text, and setText and copy are other names for the same write.
 */
package com.bytedance.i18n.sdk.core.utils.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils

object ClipboardHelper {
    fun getClipboardText() = getClipItems()?.firstOrNull()

    /** The clipboard's text, under the name the bridges read it by. */
    fun getText(): String? = getClipboardText()

    fun getClipItems(): List<String>? {
        // Returns null only when there is no application; a missing clipboard or primary clip
        // gives an empty list.
        val application = CoreUtils.application ?: return null
        val items = mutableListOf<String>()

        val clipboard = (application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
        // coerceToText turns items that are not text, such as URIs or intents, into text as well.
        clipboard?.primaryClip?.let {
            (0 until it.itemCount).forEach { i ->
                items.add(it.getItemAt(i).coerceToText(application).toString())
            }
        }
        return items
    }

    fun setClipText(label: String?, data: String?) {
        // The write is skipped when the application or the data is null. Any throwable from the
        // clipboard service is logged rather than thrown.
        if (CoreUtils.application != null && data != null) {
            try {
                val clipboard = (CoreUtils.application!!.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                val clip = ClipData.newPlainText(label, data)
                clipboard?.setPrimaryClip(clip)
            } catch (e: Throwable) {
                LogUtils.log(CoreUtils.logTag, e)
            }
        }
    }

    fun setText(label: String?, data: String?) = setClipText(label, data)

    fun copy(label: String?, data: String?) = setClipText(label, data)
}
