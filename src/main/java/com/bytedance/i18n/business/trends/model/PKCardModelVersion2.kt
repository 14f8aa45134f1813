/*
 * Jigsaw cell model for a PK card, filled by Gson from module_info and items, with a cursor and an
 * expanded flag kept as plain fields. Its topic checks walk the nullable chain moduleInfo,
 * content, pkInfo, topicInfo. The impression extras collect ids, creator and topic fields from
 * that chain into a JSON object, and add media type fields when the creator has a media label. The
 * minimum valid duration is zero, and the visibility threshold comes from settings.
 */
package com.bytedance.i18n.business.trends.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.common.settings.SettingsManager
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ModuleInfo
import com.ss.android.buzz.feed.settings.IJigsawSettings
import com.ss.android.utils.JsonUtils2
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class PKCardModelVersion2 : JigsawCellModel() {
    @SerializedName("module_info")
    var moduleInfo: ModuleInfo? = null

    @SerializedName("items")
    var commentList: List<ArticleModel>? = null
    var nextCursor: Long? = null
    var expanded: Boolean = false

    override fun getImpressionId(): String = impr_Id

    override fun getMinViewabilityPercentage(): Float {
        return SettingsManager.getSettings(IJigsawSettings::class).impressionMinVisibilityPercent
    }

    override fun getMinValidDuration(): Long = 0

    fun hasTopic(): Boolean {
        return moduleInfo?.content?.pkInfo?.topicInfo != null
    }

    fun hasTopicName(): Boolean {
        // Returns false when any link of the chain is null; otherwise true if either the
        // description or the name is non-empty.
        val content = moduleInfo?.content?.pkInfo?.topicInfo ?: return false
        return !content.description.isNullOrEmpty() || !content.name.isNullOrEmpty()
    }

    @Throws(JSONException::class)
    override fun getImpressionExtras(): JSONObject {
        val extras = JSONObject()
        extras.put("impr_id", impressionId)
        extras.put("is_repost_article_class", false)
        extras.put("group_id", moduleInfo?.groupId)
        extras.put("item_id", moduleInfo?.groupId)
        extras.put("article_class", moduleInfo?.articleClass?.lowercase(Locale.ENGLISH))
        extras.put("media_id", moduleInfo?.content?.pkInfo?.creator?.mediaId)
        extras.put("media_name", moduleInfo?.content?.pkInfo?.creator?.name)
        extras.put("topic_id", moduleInfo?.content?.pkInfo?.topicInfo?.id)
        // A null pkValue, which any missing link also gives, is not equal to 0, so it reports 1
        // just like a nonzero value.
        extras.put("is_special", if (moduleInfo?.content?.pkInfo?.pkValue != 0) 1 else 0)
        extras.put("impr_type", "pk_module".lowercase(Locale.ENGLISH))
        extras.put("module", 8)
        extras.put("module_id", moduleInfo?.moduleId)
        extras.put("impr_rank", imprRank)

        val mediaLabel = moduleInfo?.content?.pkInfo?.creator?.mediaLabel
        // Both media keys are put only when a label exists; org.json drops a key that is put with
        // a null value, so missing entries leave the key out.
        if (mediaLabel != null) {
            val mediaInfo =
                JsonUtils2.toMap(mediaLabel)
            extras.put("media_type", mediaInfo?.get("media_type"))
            extras.put("media_category_1", mediaInfo?.get("media_category_1"))
        }
        return extras
    }

    override fun getImpressionType(): Int = 1

    fun isCompactStyle(): Boolean = listStyle == 107

    fun isWideStyle(): Boolean = listStyle == 108

    companion object {
    }
}
