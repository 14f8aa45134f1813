/*
 * Wraps an ArticleModel as a Jigsaw cell for the impression framework. The overrides supply the
 * impression id, the type, the visibility threshold from Jigsaw settings, and an extras JSON built
 * from the article's fields. moduleId is copied into the inherited property at construction so
 * getImpressionExtras can report it.
 */
package com.ss.android.buzz.section.trends.pk.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.settings.IJigsawSettings
import org.json.JSONObject
import java.util.Locale

/**
 * fromPk 就是是否是从pk功能流量过来，不要搞混了
 */
class PKArticleModel (
    val articleModel: ArticleModel,
    val fromPk : Boolean,
    moduleId: Long
) : JigsawCellModel() {
    init {
        this.moduleId = moduleId
    }

    override fun getImpressionId(): String {
        return articleModel.imprId.toString()
    }

    override fun getImpressionType(): Int {
        return 1
    }

    override fun getMinViewabilityPercentage(): Float {
        return obtainSettings(IJigsawSettings::class).impressionMinVisibilityPercent
    }

    override fun getMinValidDuration(): Long {
        return 0
    }

    override fun getImpressionExtras(): JSONObject {
        return JSONObject().apply {
            put("impr_id", getImpressionId())
            put("is_repost_article_class", false)
            put("group_id", articleModel.groupId)
            put("item_id", articleModel.itemId)
            // Locale.ENGLISH keeps the lowercasing independent of the device locale.
            put("article_class", articleModel.articleClass.toLowerCase(Locale.ENGLISH))
            put("media_id", articleModel.mediaId)
            // With org.json, putting a null value removes the key, so media_name, topic_id and
            // media_type are left out when user or topic is null.
            put("media_name", articleModel.user?.name)
            put("topic_id", articleModel.topic?.id)
            put("media_type", articleModel.user?.type)
            put("module_id", moduleId)
            put("impr_type","pk_article")
            put("module", 8)
            put("is_special", 1)
        }
    }

    companion object
}
