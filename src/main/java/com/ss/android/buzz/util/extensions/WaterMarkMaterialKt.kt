package com.ss.android.buzz.util.extensions

import android.content.Context
import com.ss.android.application.download.service.WaterMarkMaterial
import com.ss.android.buzz.section.interactionbar.BuzzActionModel

/** The image at url of the post, marked with its author's name. */
fun getArticleWaterMarkMaterial(model: BuzzActionModel, context: Context, url: String): WaterMarkMaterial =
    WaterMarkMaterial(url, model.cacheArticle?.user?.name)
