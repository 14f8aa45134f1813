package com.bytedance.i18n.ugc.postedit.words.model

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.WordBackgroundImg

/** A category of backgrounds for a text post, as the server lists them, with its backgrounds. */
data class WordCategory(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("name") val name: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("images") val images: List<WordBackgroundImg>? = null
)

/** The server's list of categories, under the title that the panel shows above them. */
class WordCategoryListResult(
    @SerializedName("title") val title: String? = null,
    @SerializedName("categories") val categories: List<WordCategory>? = null
)
