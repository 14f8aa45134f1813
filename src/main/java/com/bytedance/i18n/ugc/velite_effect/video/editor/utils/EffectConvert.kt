/*
 * Converts editor effect models, stickers and typefaces into UgcVEEffect records that all carry
 * the same source tag, and maps panel icon types to event names. The effect and sticker
 * conversions both call parseTopic. So each conversion looks up the region code again and reparses
 * the model's extra JSON.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.utils

import android.content.Context
import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.EffectTypes
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.common_model.text.TypefaceBean
import com.bytedance.i18n.ugc.strategy.mediachooser.utils.EffectTopic
import com.bytedance.i18n.ugc.velite_effect.video.editor.panel.PanelIconType
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzTopic
import com.ss.android.utils.GsonProvider
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Reads the topic of the current region (or the "default" one) from the effect's extra JSON.
 * Malformed topic info yields no topic.
 */
fun EffectModel.parseTopic(): BuzzTopic? {
    try {
        // A null extra, or a "topic_info" that is missing or blank, gives a null topicInfo and so
        // a null topic. Extra text that is not a JSON object makes JSONObject throw, which the
        // catch below turns into null.
        val topicInfo = extra?.let { JSONObject(it).optString("topic_info", "").takeIf { it.isNotBlank() } }
        return topicInfo?.let { topicInfoStr ->
            val type = object : TypeToken<List<EffectTopic>>() {}.type
            val effectTopicInfo: List<EffectTopic> = GsonProvider.getDefaultGson().fromJson(topicInfoStr, type)
            effectTopicInfo.find {
                // The region code is read again for every list element and lowercased before the
                // compare. For example, region "US" matches an entry whose lang is "us". Only the
                // first matching entry is used.
                val regionId = RegionHelper.getRegionCode(AppContextHolder.getInstance().getApplication() as Context)?.toLowerCase() ?: "default"
                it.lang == regionId
            }
        }?.buzzTopic
    } catch (e: Exception) {
        return null
    }
}

/**
 * The filter type is the literal "filter", while the sticker conversion below takes its type from
 * EffectTypes.sticker().
 */
fun EffectModel.toVEEffect(): UgcVEEffect = UgcVEEffect(
        "filter",
        name,
        effectId,
        unzipPath,
        tags,
        category.key,
        parseTopic(),
        category.name,
        "source_velite_editor"
)

fun StickerModel.toVEEffect(): UgcVEEffect = UgcVEEffect(
        EffectTypes.sticker(),
        effectModel.name,
        effectModel.effectId,
        effectModel.unzipPath,
        effectModel.tags,
        effectModel.category.key,
        effectModel.parseTopic(),
        effectModel.category.name,
        "source_velite_editor"
)

/**
 * A font has no unzip path, tags, topic or category name. Its category key is an empty string
 * rather than null.
 */
fun TypefaceBean.toVEEffect(): UgcVEEffect = UgcVEEffect(
        "font",
        tfName,
        tfId,
        null,
        null,
        "",
        null,
        null,
        "source_velite_editor"
)

/**
 * Any panel type other than these four gets null, so callers must handle a missing event name.
 */
fun PanelIconType.eventName(): String? = when (this) {
    PanelIconType.TEXT -> "text"
    PanelIconType.STICKER -> "sticker"
    PanelIconType.FILTER -> "filter"
    PanelIconType.TRIM -> "trim"
    else -> null
}
