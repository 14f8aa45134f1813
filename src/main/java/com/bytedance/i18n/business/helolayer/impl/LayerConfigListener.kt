/*
 * Turns each config-load callback into one event, mapping the two flags to "local"/"remote" and
 * "success"/"fail" and a null error to an empty string.
 */
package com.bytedance.i18n.business.helolayer.impl

import com.bytedance.i18n.calloflayer.core.listener.ConfigListener
import com.ss.android.buzz.event.sendEvent

class LayerConfigListener : ConfigListener {

    override fun onConfigLoaded(isLocal: Boolean, isSuccess: Boolean, error: String?) {
        val source = if (isLocal) "local" else "remote"
        val result = if (isSuccess) "success" else "fail"
        sendEvent(BufferingRandomAccessFile(source, result, error ?: ""))
    }
}
