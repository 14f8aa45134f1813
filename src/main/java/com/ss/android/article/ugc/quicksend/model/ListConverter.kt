package com.ss.android.article.ugc.quicksend.model

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.ss.android.utils.GsonProvider

/**
 * Stores a list of strings in one column as a JSON array; a null column reads as an empty list.
 */
class ListConverter {
    @TypeConverter
    fun toJson(list: List<String>?): String? = list?.let { GsonProvider.getGson().toJson(it) }

    @TypeConverter
    fun fromJson(json: String?): List<String> {
        if (json.isNullOrEmpty()) return emptyList()
        return GsonProvider.getGson().fromJson(json, object : TypeToken<List<String>>() {}.type) ?: emptyList()
    }
}
