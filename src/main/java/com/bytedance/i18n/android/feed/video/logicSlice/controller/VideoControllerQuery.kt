package com.bytedance.i18n.android.feed.video.logicSlice.controller

import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/**
 * Asks a section's action dispatcher for the VideoController of its video; a section without one
 * gets null.
 */
class VideoControllerQuery : OptionalQuery()
