package com.ss.android.buzz.profile.recommend

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.profile.data.BuzzProfile

/**
 * The user followed (or unfollowed) the recommended user at position in the profile's list.
 */
class RecommendUserAction(val user: BuzzProfile, val position: Int, val followed: Boolean) : HeloAction()
