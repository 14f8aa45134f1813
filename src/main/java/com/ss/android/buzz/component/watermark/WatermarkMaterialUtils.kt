/*
 * Builds the watermark material used when saving a single image from an article, and serializes
 * the buzz-id-to-user-id map that goes with it. Author details and the id map come from the origin
 * article when present, falling back to this article; the result bundles header info, rich-text
 * content, the AccountService user id, a canvas flag, the image URL, the hot-icon flag and the
 * serialized map.
 */
package com.ss.android.buzz.component.watermark

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.pattern.JsonSerializer
import com.ss.android.buzz.watermark.RichTextWatermark
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.buzz.watermark.refactor.SingleImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import java.util.Locale
import world.social.group.video.share.R

fun serializeMap(map: Map<Long, Long>?): String {
    return ClassRegistry.require(JsonSerializer::class.java, 285, 2).serialize(map)
}

fun ArticleModel.getSaveWaterMarkMaterial(
    context: Context,
    imageUrl: String,
    showIcon: Boolean
): WatermarkMaterial {
    val originalItem = originArticle

    // Each value falls back on its own: an origin article whose user has no name still takes this
    // article's user name, and "" is used if neither has one.
    val name = originalItem?.user?.name ?: user?.name ?: ""
    val description = originalItem?.user?.description ?: user?.description ?: ""

    val logoName = context.getString(R.string.app_name)
    val logo = R.drawable.ic_watermark_logo

    // Unlike name and avatar, the author info is read only from this article's user, never from
    // the origin article.
    val username = user?.authorInfo
    val avatar = originalItem?.user?.avatar ?: user?.avatar

    val watermarkInfo = WatermarkInfo(name, description, logo, logoName, username, avatar)

    val (realcontent, richcontentInfo) = BuzzItemHelper.getContentAndRichSpan(this)
    val richText = RichTextWatermark(realcontent, richcontentInfo, textScale)

    // The origin article's class is used unchanged while this article's is lowercased; the
    // ignore-case contains check makes both "Canvas" and "canvas" set the flag.
    val articleClass = originalItem?.articleClass ?: this.articleClass.lowercase(Locale.getDefault())
    val isCanvases = articleClass.contains("canvas", true)

    val uid = ClassRegistry.require(AccountService::class.java, 299, 1).getUserId()
    // The whole map is taken from the origin article when that is non-null, otherwise from this
    // article.
    val buzzWithIdsAndUserIds = originalItem?.buzzIdUserIdMap ?: buzzIdUserIdMap
    val buzzIds = serializeMap(buzzWithIdsAndUserIds)


    return SingleImageWatermarkMaterial(
        watermarkInfo,
        richText,
        uid,
        isCanvases,
        imageUrl = imageUrl,
        showHotIcon = showIcon,
        syncMarkIds = buzzIds
    )
}
