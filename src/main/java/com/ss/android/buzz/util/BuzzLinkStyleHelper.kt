/*
 * Decides how links in feed posts are styled, using author permission, a domain whitelist and the
 * link's platform. A special-partner permission on the author picks the more-info style over the
 * plain link style. A URL's domain is checked against the feed settings' whitelist by substring.
 * The same normalize, host, domain chain maps a URL to a platform icon.
 */
package com.ss.android.buzz.util

import android.app.Application
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.uilib.link.UrlUtils
import com.ss.android.uilib.textview.LinkDisplayStyleEnum
import com.ss.android.uilib.textview.RichSpanTextHelper
import world.social.group.video.share.R

object BuzzLinkStyleHelper {
    /**
     * Both fields are set once, on the object's first access, and every later call reuses them.
     */
    val feedSettings: IFeedSettings =
         SettingsManager.obtainSettings(IFeedSettings::class)
    val application: Application  = AppContextHolder.getInstance().getApplication()

    /**
     * NOT_MATCH has no entry, so looking up an unmatched URL gives null.
     */
    private val platformIcons: Map<MoreInfoPlatform, Int> = mapOf(
        MoreInfoPlatform.YOUTUBE to R.drawable.ic_more_info_youtube,
        MoreInfoPlatform.SPOTIFY to R.drawable.ic_more_info_spotify,
        MoreInfoPlatform.FACEBOOK to R.drawable.ic_more_info_facebook,
        MoreInfoPlatform.TWITTER to R.drawable.ic_more_info_twitter,
        MoreInfoPlatform.INSTAGRAM to R.drawable.ic_more_info_instagram
    )

    private fun getHeloWhiteList(): List<String> {
        return feedSettings.heloWhiteListDomain
    }

    fun getLinkText(): String {
        return getNewLinkText()
    }

    private fun getNewLinkText() =
        application.getString(R.string.link_text_NEW)


    /**
     * Counts the UTF-16 chars of the localized link text, which is read again on each call.
     */
    fun getLinkTextLength(): Int {
        return getLinkText().length
    }

    private fun extractDomain(info: UrlPreviewInfo?): String {
        // Get the domain host from url preview info if it exists, otherwise return a space as not matched.
        return info?.url?.let { UrlUtils.normalizeUrl(it) }?.let { UrlUtils.getHost(it) }?.let { UrlUtils.getDomain(it) } ?: " "
    }

    private fun isYoutubeUrl(url: String) = url.contains("youtube.com") || url.contains("youtu.be")

    private fun isSpotifyUrl(url: String) = url.contains("spotify.com") || url.contains("spotify.com")

    private fun isFacebookUrl(url: String) =
        url.contains("facebook.com") || url.contains("fb.me") || url.contains("fb.com")

    private fun isTwitterUrl(url: String) = url.contains("twitter.com") || url.contains("t.co")

    private fun isInstagramUrl(url: String) = url.contains("instagram.com") || url.contains("instagr.am")

    /**
     * A null author, or one without the special-partner permission, gets false and LINK_STYLE; any
     * other author gets true and MORE_INFO_STYLE.
     */
    fun createLinkSpan(author: BuzzAuthor?): RichSpanTextHelper.LinkStyleConfig {
        return RichSpanTextHelper.LinkStyleConfig(
            hasPermissions(author),
            if (hasPermissions(author)) LinkDisplayStyleEnum.MORE_INFO_STYLE else LinkDisplayStyleEnum.LINK_STYLE
        )
    }

    enum class MoreInfoPlatform {
        YOUTUBE, SPOTIFY, FACEBOOK, TWITTER, INSTAGRAM, NOT_MATCH
    }

    /**
     * The checks run in the order below and the first hit wins, so a string matching several
     * platforms resolves to the earliest one; a null string gives NOT_MATCH.
     */
    private fun resolvePlatform(url: String?): MoreInfoPlatform {
        return url?.let { url ->
            when {
                isYoutubeUrl(url) -> MoreInfoPlatform.YOUTUBE
                isSpotifyUrl(url) -> MoreInfoPlatform.SPOTIFY
                isFacebookUrl(url) -> MoreInfoPlatform.FACEBOOK
                isTwitterUrl(url) -> MoreInfoPlatform.TWITTER
                isInstagramUrl(url) -> MoreInfoPlatform.INSTAGRAM
                else -> MoreInfoPlatform.NOT_MATCH
            }
        } ?: MoreInfoPlatform.NOT_MATCH
    }

    /**
     * Matches by substring, not by equality: a whitelist entry example.com accepts the domain
     * sub.example.com. An empty list matches nothing.
     */
    private fun matchesHeloWhiteList(domain: String): Boolean {
        getHeloWhiteList().forEach {
            if (domain.contains(it)) {
                return true
            }
        }
        return false
    }

    /**
     * Matching runs on the domain from the normalize, host, domain chain, not on the full URL; a
     * null or unresolvable URL, or an unknown platform, yields null.
     */
    fun getPlatformIcon(url: String?): Int? {
        return platformIcons[resolvePlatform(url?.let { UrlUtils.normalizeUrl(it) }?.let { UrlUtils.getHost(it) }?.let { UrlUtils.getDomain(it) })]
    }

    fun hasPermissions(author: BuzzAuthor?): Boolean {
        return author?.permissions?.isSpecialPartnerLink() ?: false
    }

    /**
     * A missing preview or URL falls back to the single-space domain from extractDomain before the
     * whitelist is checked.
     */
    fun isHeloWhiteListLink(buzzAuthor: BuzzAuthor?, urlPreviewInfo: UrlPreviewInfo?): Boolean {
        return matchesHeloWhiteList(extractDomain(urlPreviewInfo))
    }

    fun isWhiteListLink(buzzAuthor: BuzzAuthor?, urlPreviewInfo: UrlPreviewInfo?): Boolean = isHeloWhiteListLink(buzzAuthor, urlPreviewInfo)
}
