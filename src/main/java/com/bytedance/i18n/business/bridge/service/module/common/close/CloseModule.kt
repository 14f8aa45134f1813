package com.bytedance.i18n.business.bridge.service.module.common.close

import com.bytedance.sdk.bridge.annotation.BridgeMethod

/** The page's call to close the panel that shows it, handed to the close action its host sets. */
class CloseModule {
    private var closeAction: (() -> Unit)? = null

    fun setCloseAction(action: () -> Unit) {
        closeAction = action
    }

    @BridgeMethod("close")
    fun close() {
        closeAction?.invoke()
    }
}
