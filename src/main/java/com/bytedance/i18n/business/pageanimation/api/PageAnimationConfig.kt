package com.bytedance.i18n.business.pageanimation.api

/** The page animations that the offline resource's pageanimation_config.json sets out. */
class PageAnimationConfig(val enabled: Boolean = false, val items: List<PageAnimationItem> = emptyList()) {
    val definitions: List<PageAnimationItem> get() = items
}

/** One page's animation: the page's open url, how often it may show, and its delivery order. */
class PageAnimationItem(val url: String = "", val showLimit: Int = 0, val index: Int = 0) {
    val key: String get() = url
}
