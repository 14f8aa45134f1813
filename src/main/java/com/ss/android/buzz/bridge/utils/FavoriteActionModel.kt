/*
 * Holds an article's interaction counts and the user's digg, bury and repin state for favorite
 * actions, plus a specialFlag set after construction, and builds watermark material for images of
 * the wrapped article.
 */
package com.ss.android.buzz.bridge.utils

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.watermark.service.WatermarkService
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.needsWatermark
import com.ss.android.application.download.service.WaterMarkMaterial

class FavoriteActionModel(
    var groupId: Long = 0,
    var itemId: Long = 0,
    var diggNum: Int = 0,
    var buryNum: Int = 0,
    var commentNum: Int = 0,
    var shareNum: Int = 0,
    var index: Int = 0,
    var likeHeight: Int = 0,
    var userDigg: Boolean = false,
    var userBury: Boolean = false,
    var userRepin: Boolean = false,
    var userAction: InteractionSwitches,
    val article: ArticleModel?
) {
    var specialFlag = 0

    fun getWatermark(context: Context, imageUrl: String): WaterMarkMaterial {
        // The reposted root article decides when there is one
        val needsWatermark = article?.repostArticle?.needsWatermark()
            ?: (article != null && article.needsWatermark())
        return ClassRegistry.require(WatermarkService::class.java, 287, 2)
            .createWatermark(article, context, imageUrl, needsWatermark)
    }

    companion object {

    }
}
