/*
 * Shows the guide bubble after 1.5 seconds and tries to hide it 5 seconds later.
 */
package com.ss.android.buzz.profile

import com.bytedance.i18n.resource.guide.CommonBubble
import kotlinx.coroutines.delay

internal suspend fun showVideoTabGuide(tip: CommonBubble) {
    // Cancelling the coroutine during a delay stops the remaining steps.
    delay(1500)
    tip.show()
    delay(5000)
    tip.tryHide()
}
