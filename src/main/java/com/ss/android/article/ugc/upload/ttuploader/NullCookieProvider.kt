/*
 * Supplies no cookie: getCookie returns null for every context.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context

class NullCookieProvider : CookieProvider {
    override fun getCookie(context: Context): String? {
        return null
    }
}
