package com.ss.android.application.watermark.service

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.download.service.WaterMarkMaterial
import com.ss.android.buzz.ArticleModel

/** What an image of a post is saved as: marked with its author's name when it needs a watermark. */
interface WatermarkService {
    fun createWatermark(article: ArticleModel?, context: Context, imageUrl: String, needsWatermark: Boolean): WaterMarkMaterial
}

@ServiceBinding(WatermarkService::class)
class WatermarkServiceImpl : WatermarkService {
    override fun createWatermark(article: ArticleModel?, context: Context, imageUrl: String, needsWatermark: Boolean) =
        WaterMarkMaterial(imageUrl, if (needsWatermark) article?.user?.name else null)
}
