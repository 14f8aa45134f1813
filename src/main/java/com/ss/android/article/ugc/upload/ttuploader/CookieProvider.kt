package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context

/**
 * The cookie the uploader sends with its requests, or null where there is none.
 */
interface CookieProvider {
    fun getCookie(context: Context): String?
}
