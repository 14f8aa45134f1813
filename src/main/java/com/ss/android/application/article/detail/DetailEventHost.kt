package com.ss.android.application.article.detail

import org.json.JSONObject

/** A page whose events carry a category and extras, which the pages it hosts report with. */
interface DetailEventHost {
    fun getEventCategory(): String?

    fun getEventExtras(includeAll: Boolean): JSONObject?
}
