/*
 * Defines the async statistics event rd_ugc_schema_fallback. It records why a schema link fell
 * back, its page type, its click source, and both the original and fallback schema strings, and
 * SerializedName fixes each field's JSON key.
 */
package com.bytedance.i18n.business.ugc

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class UgcSchemaFallbackEvent(
        @SerializedName("reason")
        val reason : String,
        @SerializedName("page_type")
        val pageType : String,
        @SerializedName("click_by")
        val clickBy : String,
        @SerializedName("origin_schema")
        val originSchema : String,
        @SerializedName("fallback_schema")
        val fallbackSchema : String) : AsyncEvent() {
    override fun getEventName(): String = "rd_ugc_schema_fallback"
}
