package com.bytedance.i18n.android.feed.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * No play URL or play parameters could be found for the section's video; error names which.
 */
class PlayUrlErrorEvent(val error: Error) : HeloAction()
