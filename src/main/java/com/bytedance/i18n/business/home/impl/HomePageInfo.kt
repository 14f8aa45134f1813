package com.bytedance.i18n.business.home.impl

/**
 * The home page that the user came from, as the next page's events report it.
 */
class HomePageInfo(val pageName: String)
