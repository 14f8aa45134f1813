/*
 * Calls consume on each UgcEvent it receives and does nothing else.
 */
package com.ss.android.buzz.immersive.repost

import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.ugc.event.UgcEvent

class UgcActionHandler : HeloActionConsumer<UgcEvent>() {
    override fun onAction(action: UgcEvent) {
        action.consume()
    }
}
