package com.ss.android.buzz.profile.section

import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.ugwidget.PolarisWidgetInfo

/**
 * Updaters change this model in place; buzzProfile is val, so they edit its fields and never
 * replace it.
 */
data class ProfileRootModel(
    val buzzProfile: BuzzProfile,
    var recommendFollowModel: RecommendFollowModel? = null,
    var polarisEntranceModel: PolarisWidgetInfo? = null,
    val thumbAvatarUrl: String? = null
) {
    /** As the profile page makes it: headURL is the avatar that the opener showed. */
    constructor(buzzProfile: BuzzProfile, recommendFollowModel: RecommendFollowModel?, headURL: String?) :
        this(buzzProfile, recommendFollowModel, null, headURL)
}
