package com.ss.android.buzz.profile.section

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.bean.nativeprofile.RecommendFollowModel

/**
 * The actions that the profile page and its sections pass through the page's action dispatcher.
 */
class ProfileVisibilityAction(val isVisible: Boolean) : HeloAction() {
    /** The same, under the name the rebranding follow info section reads. */
    val isFollow: Boolean get() = isVisible
}

/** The page's visibility, under the name the rebranding follow info section subscribes by. */
typealias ProfileSectionAction = ProfileVisibilityAction

class ProfileResumeAction(val isResume: Boolean) : HeloAction()

/** Asks the page to animate its content before a change of its height. */
class ProfileContentChangeAction(val isChanged: Boolean) : HeloAction()

class ProfileRecommendRequestAction(val userId: Long) : HeloAction()

class ProfileAvatarUrlAction(val url: String) : HeloAction()

/** The review status of a new avatar. */
class ProfileAvatarStatusAction(val status: Int) : HeloAction()

/** The root data that the profile's header sections bind, under the name the profile page uses. */
typealias ProfileSectionData = ProfileRootModel

data class ProfileRecommendFollowData(val model: RecommendFollowModel)

/** Whether the title bar shows the user, as it does once the header has scrolled away. */
data class ProfileTitleState(val collapsed: Boolean)

class ProfileTitleStateAction(val state: ProfileTitleState) : HeloAction()

class ProfileTitleInfoAction(val state: ProfileTitleState) : HeloAction()

/** What a header section asks of the page's view model. */
enum class ProfileSectionRequest {
    REFRESH_PROFILE,
    FETCH_EXTRA_INFO
}

class ProfileSectionRequestAction(val request: ProfileSectionRequest) : HeloAction()

/** The header's background loaded from this url. */
class ProfileBackgroundAction(val url: String?) : HeloAction()

/** The header's background failed or is missing; the page falls back to this url. */
class ProfileFallbackAction(val url: String?) : HeloAction()

/** Asks the page to load the profile of userId again, as after one of its links changed. */
class ProfileRefreshAction(val userId: String) : HeloAction()

/** Asks the creator proof section to link the user's account on the platform that authInfo names. */
class ProfileAuthRequestAction(val authInfo: String) : HeloAction()
