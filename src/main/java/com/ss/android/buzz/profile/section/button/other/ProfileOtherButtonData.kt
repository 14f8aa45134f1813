/*
 * Holds the profile fields that the other-user button sections need; the parsers fill it from a
 * ProfileRootModel's buzzProfile and recommendFollowModel.
 */
package com.ss.android.buzz.profile.section.button.other

import com.ss.android.bean.nativeprofile.RecommendFollowModel

data class ProfileOtherButtonData(

    /**
     * 他人主页页面
     * 关注按钮数据
     */
    val userId: Long?,

    val name: String?,

    val banStatus: Int,

    val isBlockingProfile: Boolean,

    val isFollowedByMe: Boolean,

    val isFollowingMe: Boolean,

    val isIMAllowed: Boolean?,

    val recommendFollowModel: RecommendFollowModel?,

    val mediaId: Long?

)
