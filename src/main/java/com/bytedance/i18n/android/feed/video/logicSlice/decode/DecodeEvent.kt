/*
 * Carries the HDR decision from DecodeCodecSlice to its receivers, and defaults to false.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.decode

import com.bytedance.i18n.sdk.actiondispatcher.BaseAction

class DecodeEvent(enabled: Boolean = false) : BaseAction() {
    val enabled = enabled
}
