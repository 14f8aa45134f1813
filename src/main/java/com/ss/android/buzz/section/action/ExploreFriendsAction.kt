package com.ss.android.buzz.section.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/** Asks the follow feed to open the page where the user finds people to follow. */
class ExploreFriendsAction : HeloAction()
