/*
 * Exports a single-image post's card. The current sign-in state picks both part of the file name
 * and which footer is passed into SingleImageWatermarkView, whose header and image layout stay the
 * same either way.
 */
package com.ss.android.buzz.social.watermark.view.singleimage

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterViewV2Login
import com.ss.android.buzz.social.watermark.view.footer.WaterMarkFooterViewV2Logout
import com.ss.android.buzz.watermark.refactor.AbstractWatermarkExporter
import com.ss.android.buzz.watermark.refactor.SingleImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkBindable
import com.ss.android.buzz.watermark.refactor.WatermarkExporter

/**
 * Draws a single-image post's share card, with the signed-in user's footer, or the download
 * footer when no one is signed in.
 */
@ServiceBinding(value = WatermarkExporter::class)
class SingleImageWatermarkExporter : AbstractWatermarkExporter<SingleImageWatermarkMaterial>() {
    override val markerType: String
        get() = "SingleImageWaterMarkMaterialMarker"

    /**
     * Read fresh on each call, so the name and the footer each reflect the state at the moment
     * they are computed.
     */
    private fun isLogin() = ClassRegistry.get(AccountService::class.java, 299, 1).isLogin

    /**
     * For a post without an image the text takes the image url's place. Two text-only posts with
     * the same header subtitle and text therefore share a name.
     */
    override fun getFileBaseName(materialInfo: SingleImageWatermarkMaterial): String =
        "single_image_${isLogin()}_${materialInfo.showIcon}_" +
            "${materialInfo.header.subtitle}_${materialInfo.image?.url ?: materialInfo.text}".hashCode()

    /**
     * The footer is created here and handed to the view, which adds it and later drives it through
     * onFooterAction.
     */
    override fun createWatermarkView(
        context: Context,
        materialInfo: SingleImageWatermarkMaterial
    ): WatermarkBindable<SingleImageWatermarkMaterial> = SingleImageWatermarkView(
        context,
        if (isLogin()) WaterMarkFooterViewV2Login(context) else WaterMarkFooterViewV2Logout(context)
    )
}
