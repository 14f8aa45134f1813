package com.bytedance.i18n.android.feed.card.base

import com.google.gson.JsonObject

/**
 * The extra parameters a card binder reports with its name.
 */
interface BinderParamsProvider {
    fun getExtraParams(): JsonObject
}
