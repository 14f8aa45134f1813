/*
 * Adds app, device and locale query parameters to a Uri.Builder in place, but only when the URI
 * built from it is an app URL. A null builder, or a URL that is not an app URL, is left unchanged.
 * Each call appends again, so calling twice repeats every parameter.
 */
package com.ss.android.buzz.router

import android.net.Uri
import android.os.Build
import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.article.share.util.ShareUtils
import com.ss.android.buzz.BuzzUrlUtils

object UrlCommonParamsAppender {

    fun appendCommonParams(builder: Uri.Builder?) {
        if (builder == null) {
            return
        }
        // build() makes a snapshot for the check and does not change the builder.
        if (!BuzzUrlUtils.isAppUrl(builder.build())) {
            return
        }
        builder.appendQueryParameter("tt_ver", AppContextHolder.instance().versionName())
        builder.appendQueryParameter("tt_api_ver", AppContextHolder.instance().apiVersion().toString())
        builder.appendQueryParameter("tt_language", LanguageManager.getLanguageTag())
        // The region is lowercased, or empty when there is none.
        val region = RegionHelper.currentRegion(AppContextHolder.instance().context())?.toLowerCase() ?: ""
        builder.appendQueryParameter("tt_region", region)
        builder.appendQueryParameter("tt_aid", "" + AppContextHolder.instance().aid())
        builder.appendQueryParameter("channel", AppContextHolder.instance().channel())
        builder.appendQueryParameter("device_type", Build.MODEL)
        builder.appendQueryParameter("os", "android")
        builder.appendQueryParameter("version_code", AppContextHolder.instance().versionCode().toString())
        builder.appendQueryParameter("long_version_code", AppContextHolder.instance().longVersionCode().toString())
        builder.appendQueryParameter(
            "is_install_whatsapp",
            if (ShareUtils.isWhatsAppInstalled(AppContextHolder.instance().context())) 1.toString() else 0.toString()
        )

        // Caps the OS version at 10 characters, so "14.0.1-beta-x" becomes "14.0.1-bet". An
        // exception drops only os_version and keeps the earlier parameters.
        try {
            var osVersion = Build.VERSION.RELEASE
            if (osVersion != null && osVersion.length > 10) {
                osVersion = osVersion.substring(0, 10)
            }
            builder.appendQueryParameter("os_version", osVersion)
        } catch (e: Exception) {
        }
    }
}
