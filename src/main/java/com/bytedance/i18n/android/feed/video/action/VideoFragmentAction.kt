package com.bytedance.i18n.android.feed.video.action

import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent to a page's cards when a video's own page (fragment) takes over or gives back the video,
 * or when another video starts; fragment is that page, null when there is none.
 */
class VideoFragmentAction(val fragment: Fragment?) : HeloAction()
