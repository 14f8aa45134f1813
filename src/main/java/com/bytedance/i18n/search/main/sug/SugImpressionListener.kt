package com.bytedance.i18n.search.main.sug

import com.bytedance.article.common.impression.ImpressionGroup
import org.json.JSONObject

/** The impression list of the suggestion rows under the search box. */
class SugImpressionListener : ImpressionGroup {
    override fun getListType(): Int = 1

    override fun getKeyName(): String = "search_sug"

    override fun getExtra(): JSONObject = JSONObject()
}
