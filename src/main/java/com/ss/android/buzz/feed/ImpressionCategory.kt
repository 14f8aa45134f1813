/*
 * Adapts a key and position to ImpressionGroup: the position is the group type, defaulting to 1,
 * and the key is both the group key and the category_name in the extra JSON.
 */
package com.ss.android.buzz.feed

import com.bytedance.article.common.impression.ImpressionGroup
import org.json.JSONObject

/**
 * Used to represent the category of impression group.
 */
class ImpressionCategory(private val key: String, private val position: Int = 1) : ImpressionGroup {
    private val impressionKey = key

    override fun getGroupType() = position
    override fun getGroupKey() = impressionKey
    override fun getExtraJson(): JSONObject {
        val json = JSONObject()
        json.put("category_name", impressionKey)
        return json
    }
}
