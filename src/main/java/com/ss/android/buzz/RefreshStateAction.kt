/*
 * A HeloAction carrying a refresh state paired with a Boolean flag.
 */
package com.ss.android.buzz

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.feed.framework.RefreshState

class RefreshStateAction(val statePair: Pair<RefreshState.State, Boolean>) : HeloAction() {
}
