/*
 * Turns a server JSON response into UgcLatestPublishEntity rows for storage. Each item in
 * data.items is checked with small field readers that return -1 or false instead of throwing, so
 * one malformed item is skipped or marked without aborting the rest. Effect detection compares
 * effect types against the list from IUgcGuideSettings.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.parser

import com.bytedance.i18n.ugc.entrance.impl.guide.db.UgcLatestPublishEntity
import com.bytedance.i18n.ugc.settings.IUgcGuideSettings
import com.bytedance.news.common.settings.SettingsRegistrar
import com.google.gson.JsonObject
import java.util.Locale

/**
 * Effect types from the guide settings that mark a publish as an effect publish.
 */
fun getGuideTopics(): List<String> {
    return SettingsRegistrar
        .obtain(IUgcGuideSettings::class.java)
        .ugcGuideSettingsConfig
        .guideEffectTypes
}

/**
 * Reads "data.items"; reposts and items without a valid group id or publish time are skipped.
 */
fun JsonObject.toUgcLatestPublishEntity(): List<UgcLatestPublishEntity> {
    // A missing or non-object data, or a missing items array, throws here and the whole result
    // becomes an empty list.
    return try {
        return getAsJsonObject("data")
            .getAsJsonArray("items")
            .mapNotNull { jsonElement ->
                val json = jsonElement as? JsonObject ?: return@mapNotNull null
                val isRepost = json.isRepost()
                val groupId = json.parseGroupId()
                val publishTime = json.parsePublishTime()
                // Example: an item with group_id 42, publish_time 100 and article_class Repost
                // yields null; with article_class post it yields an entity with groupId 42. A
                // group id of 0 passes, since only negatives are rejected.
                when {
                    isRepost -> null
                    groupId < 0 -> null
                    publishTime < 0 -> null
                    else -> UgcLatestPublishEntity(
                        groupId = groupId,
                        isEffect = json.hasMatchingEffect(),
                        isTopic = json.hasForumId(),
                        publishTime = publishTime,
                    )
                }
            }
    } catch (e: Exception) {
        emptyList()
    }
}

/**
 * Returns -1 when group_id is absent or cannot be read as a long, so the caller rejects it with
 * one sign check; parsePublishTime follows the same rule.
 */
fun JsonObject.parseGroupId(): Long {
    return try {
        get("group_id")?.asLong ?: -1
    } catch (e: Exception) {
        -1
    }
}

fun JsonObject.parsePublishTime(): Long {
    return try {
        get("publish_time")?.asLong ?: -1
    } catch (e: Exception) {
        -1
    }
}

/**
 * True only when forum.id exists and is above zero; a missing forum throws and yields false.
 */
fun JsonObject.hasForumId(): Boolean {
    return try {
        getAsJsonObject("forum")
            .get("id")
            .asLong > 0
    } catch (e: Exception) {
        false
    }
}

/**
 * Compares case-insensitively under Locale.ROOT, so Repost and REPOST also count; a missing or
 * non-string field gives false.
 */
fun JsonObject.isRepost(): Boolean {
    return try {
        get("article_class")?.asString?.toLowerCase(Locale.ROOT) == "repost"
    } catch (e: Exception) {
        false
    }
}

fun JsonObject.hasMatchingEffect(): Boolean {
    return try {
        getAsJsonArray("effect_info")
            ?.firstOrNull {
                val effectType = (it as? JsonObject)
                    ?.get("effect_type")
                    ?.asString
                // The settings list is fetched again for each element checked; an element that is
                // not an object leaves effectType null.
                effectType in getGuideTopics()
            }
            ?.let { true } ?: false
    } catch (e: Exception) {
        false
    }
}
