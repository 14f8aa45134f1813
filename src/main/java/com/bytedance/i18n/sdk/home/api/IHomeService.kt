package com.bytedance.i18n.sdk.home.api

/**
 * What the home feed keeps with its category list: the app language that the list is fetched in.
 */
interface IHomeService {
    fun getHomeValue(): String
}
