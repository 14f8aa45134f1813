package com.ss.android.buzz.immersive.repost.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent on the immersive page when the user leaves the feed for the profile page, so that a repost
 * in progress on the page can react.
 */
class ImmersiveRepostAction : HeloAction(false)
