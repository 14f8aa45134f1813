package com.bytedance.i18n.business.service.feed

/** The follow feed's category: leaving the app there can bring the next launch back to it. */
fun String?.isFollowRedirectCategory(): Boolean = this == "72"

/** The nearby feed's category. */
fun String?.isNearbyCategory(): Boolean = this == "518"
