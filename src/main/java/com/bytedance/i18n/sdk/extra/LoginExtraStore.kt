package com.bytedance.i18n.sdk.extra

/** The extra (JSON) that the link which opened the app carried, kept for the login page. */
object LoginExtraStore {
    private var extra: String? = null

    @JvmStatic
    fun getExtra(): String? = extra

    @JvmStatic
    fun setExtra(value: String?) {
        extra = value
    }
}
