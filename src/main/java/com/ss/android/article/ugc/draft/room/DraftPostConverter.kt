/*
 * Converts a UgcDraftPostBean to a JSON string and back with the default Gson, so the JSON keys
 * follow the bean's SerializedName names.
 */
package com.ss.android.article.ugc.draft.room

import com.ss.android.utils.GsonProvider

class DraftPostConverter {
    fun fromJson(value: String): UgcDraftPostBean {
        return GsonProvider.getDefaultGson().fromJson(value, UgcDraftPostBean::class.java)
    }

    fun toJson(params: UgcDraftPostBean): String {
        return GsonProvider.getDefaultGson().toJson(params)
    }
}
