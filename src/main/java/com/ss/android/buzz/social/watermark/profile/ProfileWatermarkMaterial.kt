package com.ss.android.buzz.social.watermark.profile

import com.ss.android.buzz.UserAuthorInfo
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial

/**
 * The card of a shared profile: its avatar, name, follow counts, description, background and
 * pendant, with the app's icon and name as its brand.
 */
class ProfileWatermarkMaterial(
    val avatarUrl: String,
    val name: String,
    val followStats: String,
    val description: String,
    val xtypeIcon: Int,
    val brandText: String,
    val authInfoModel: UserAuthorInfo?,
    val searchId: String?,
    val profileId: String,
    val categoryId: Long,
    val spiritCount: Long,
    val bgImageUrl: String,
    val avatarSpecialBg: String,
    override val watermarkType: String = "ProfileWaterMarkMaterialMarker"
) : WatermarkMaterial()
