package com.ss.android.buzz.profile.c

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Tells the pages that an outside channel was linked to the own profile, with the linked account's
 * name and link; both are empty when the channel was unlinked.
 */
class ChannelLinkAction(val channel: String, val userName: String, val link: String) : HeloAction()
