/*
 * Supplies watermark material for saved images: it returns null for a null article and otherwise
 * hands the article, context, image URL and save flag to WatermarkMaterialUtils.
 */
package com.ss.android.application.article.share.refactor.watermark

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.service.api.WatermarkMaterialService
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.component.watermark.WatermarkMaterialUtils
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial

/**
 * 水印提供者实现
 *
 * 负责根据帖子模型生成对应的水印信息
 */
@ServiceBinding(WatermarkMaterialService::class)
class WatermarkProvider : WatermarkMaterialService {
    override fun createWatermark(
        article: ArticleModel?,
        context: Context,
        imageUrl: String,
        save: Boolean
    ): WatermarkMaterial? {
        // Null article short-circuits to null; any null from the utility is returned as is.
        return article?.let {
            WatermarkMaterialUtils.getSaveWaterMarkMaterial(it, context, imageUrl, save)
        }
    }
}
