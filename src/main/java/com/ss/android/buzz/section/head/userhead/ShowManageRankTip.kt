package com.ss.android.buzz.section.head.userhead

import com.bytedance.i18n.resource.guide.CommonBubble
import kotlinx.coroutines.delay

// Shows the tip and hides it again after 3.5 seconds.
suspend fun showManageRankTip(manageRankTipGuide: CommonBubble) {
    manageRankTipGuide.show()
    // If the coroutine is cancelled during this delay, tryHide is skipped.
    delay(3500)
    manageRankTipGuide.tryHide()
}
