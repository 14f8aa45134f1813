/*
 * Exports a shared profile's card. markerType equals the material's default watermarkType, the
 * file name is built from the profile's shown fields, and each export gets a new
 * ProfileWatermarkView.
 */
package com.ss.android.buzz.social.watermark.profile

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.watermark.refactor.AbstractWatermarkExporter
import com.ss.android.buzz.watermark.refactor.WatermarkBindable
import com.ss.android.buzz.watermark.refactor.WatermarkExporter

/** Draws the card of a shared profile, which the card platforms share as an image. */
@ServiceBinding(value = WatermarkExporter::class)
class ProfileWatermarkExporter : AbstractWatermarkExporter<ProfileWatermarkMaterial>() {
    override val markerType: String
        get() = "ProfileWaterMarkMaterialMarker"

    /**
     * "profile_" + profileId + "_" + hash of name, avatar url, follow stats and description.
     * Changing any of these changes the name, while bgImageUrl, avatarSpecialBg and spiritCount
     * are not part of it.
     */
    override fun getFileBaseName(materialInfo: ProfileWatermarkMaterial): String =
        "profile_${materialInfo.profileId}_" +
            "${materialInfo.name}_${materialInfo.avatarUrl}_${materialInfo.followStats}_${materialInfo.description}".hashCode()

    override fun createWatermarkView(
        context: Context,
        materialInfo: ProfileWatermarkMaterial
    ): WatermarkBindable<ProfileWatermarkMaterial> = ProfileWatermarkView(context)
}
