package com.ss.android.serialize

import com.ss.android.buzz.BuzzItem
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/** Writes a post as the JSON that the web pages read. */
object ArticleJsonConverter {
    fun toJson(item: BuzzItem): JSONObject = JSONObject(GsonProvider.gson.toJson(item))
}
