package com.bytedance.i18n.sdk.fresco.caller

/** The caller context that an image request carries: the tag of the page that asked for it. */
data class FrescoCallerContext(val tag: String) {
    companion object {
        @JvmStatic
        fun create(tag: String): FrescoCallerContext = FrescoCallerContext(tag)
    }
}
