package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A section asks the page to prepare the surface it made for its video: surfaceId is the section's
 * hash, under which its surface is kept, and statParams the position that asked.
 */
class PrepareRequestEvent(val surfaceId: Int, val statParams: String) : HeloAction()
