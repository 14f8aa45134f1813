/*
 * Produces football share URLs. One is a base URL taken from football settings, falling back to a
 * share path on the current host. The other is a full link carrying match and live identifiers
 * plus an in-app open_url.
 */
package com.ss.android.football.share

import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder as UrlUtils
import com.ss.android.domain.settings.DomainSettings
import com.ss.android.football.model.setting.IFootballSettings

object FootballShareLinkHelper {

    fun getShareBaseUrl(): String {
        val configUrl = SettingsAccessor.obtain(IFootballSettings::class).footballShareConfig.getShareUrl()
        // Without a configured URL, fall back to the share page on the current domain
        return if (configUrl.isNullOrEmpty()) {
            "https://${ClassRegistry.obtainOf(DomainSettings::class.java, 667, 2).getHost()}/share/football"
        } else {
            configUrl
        }
    }

    /**
     * A null matchId or liveId becomes an empty query value. In openUrl, Kotlin string templates
     * render it as the text null instead. The language parameter is always the fixed value id.
     */
    fun buildShareLink(url: String, matchId: String?, liveId: String?): String {
        val openUrl =
            "snssdk3817://football/match_detail?live_id=$liveId&match_id=$matchId&position=share&app_launch_by=Share Page Link"
        return UrlUtils.newBuilder(url).withParam("match_id", matchId ?: "")
            .withParam("live_id", liveId ?: "")
            .withParam("language", "id")
            .withParam("open_url", openUrl)
            .build()
    }
}
