package com.ss.android.buzz.component.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The actions between the profile page and its video tab, around the just-watched bar that leads
 * back to the video the user came from.
 */
class JustWatchedShowAction(val isShow: Boolean) : HeloAction()

class JustWatchedLoadingAction(val isLoading: Boolean) : HeloAction()

/** Points the just-watched bar's arrow up or down, towards the item. */
class JustWatchedArrowAction(val isUp: Boolean) : HeloAction()

/** Asks the video tab to scroll to the just-watched item. */
class ScrollToJustWatchedAction : HeloAction()

class AppBarExpandAction(val isExpand: Boolean) : HeloAction()

/** Lets the video tab play its videos, or stops it. */
class VideoPlayEnableAction(val isEnable: Boolean) : HeloAction()

/** Asks the profile page to show its video tab's guide. */
class VideoTabGuideAction : HeloAction()

/** Asks the video tab to scroll back to its top. */
class BackToTopAction : HeloAction()

/** Asks the profile page to offer its back-to-top button. */
class ShowBackToTopAction : HeloAction()

/** The video just watched is now the one with this group id. */
class UpdateJustWatchedAction(private val groupId: Long) : HeloAction() {
    fun getGroupId() = groupId
}

// The actions above, under the names that the video tab takes them by.
typealias JustWatchedDirectionAction = JustWatchedArrowAction
typealias LocateJustWatchedAction = ScrollToJustWatchedAction
typealias ShowLocateButtonAction = JustWatchedShowAction
