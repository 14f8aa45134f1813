/*
 * Exports a multi-image post's card. The sign-in state is read both when naming the file and when
 * choosing the layout, so the signed-in and signed-out cards of one post get different files and
 * different views.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.watermark.refactor.AbstractWatermarkExporter
import com.ss.android.buzz.watermark.refactor.MultiImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBindable
import com.ss.android.buzz.watermark.refactor.WatermarkExporter

/**
 * Draws a multi-image post's share card: its images under the author's header, with the
 * signed-in user's footer, or the download footer when no one is signed in.
 */
@ServiceBinding(value = WatermarkExporter::class)
class MultiImageWatermarkExporter : AbstractWatermarkExporter<MultiImageWatermarkMaterial>() {
    override val markerType: String
        get() = "MultiImageWaterMarkMaterialMarker"

    /**
     * Looked up on every call rather than cached, so each call sees the current sign-in state.
     */
    private fun isLogin() = ClassRegistry.get(AccountService::class.java, 299, 1).isLogin

    /**
     * The login flag, enabled, showIcon, header subtitle and every image's urls all feed the name.
     * For example, signing out turns the "multi_image_true_" prefix into "multi_image_false_".
     */
    override fun getFileBaseName(materialInfo: MultiImageWatermarkMaterial): String =
        "multi_image_${isLogin()}_${materialInfo.enabled}_${materialInfo.showIcon}_" +
            "${materialInfo.header.subtitle}_${materialInfo.images?.map { it.urls }}".hashCode()

    /**
     * Checked again here, so the name and the layout only agree if the sign-in state does not
     * change between the two calls.
     */
    override fun createWatermarkView(
        context: Context,
        materialInfo: MultiImageWatermarkMaterial
    ): WatermarkBindable<MultiImageWatermarkMaterial> =
        if (isLogin()) BuzzMultiImageLayoutV2Login(context) else BuzzMultiImageLayoutV2Logout(context)
}
