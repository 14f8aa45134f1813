/*
 * Prepares share URLs. appendTrackingParams fills in missing tracking query parameters on a share
 * link. The companion builds landing-page and one-link targets from ShortUrlInfo, using the short
 * URL plus a channel parameter when it is present and still within its lifetime. When the short
 * URL cannot be used, the long shareUrl passed in is kept and a ShareUrlErrorEvent is dispatched
 * with the reason. The channel key is read through getChannelKey, so both paths use the same
 * parameter name.
 */
package com.ss.android.application.article.share.refactor

import android.net.Uri
import android.ss.com.uilanguage.LanguageManager
import android.text.TextUtils
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.application.article.share.event.ShareEventBuilder
import com.ss.android.application.article.share.model.AppStoreInfo
import com.ss.android.application.service.share.MessageTemplateFormatter
import com.ss.android.application.settings.IShareSetting
import com.ss.android.application.social.impl.LandingPageInfo
import com.ss.android.buzz.ShortUrlInfo
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

@ServiceBinding(value = MessageTemplateFormatter::class)
class ShareUrlProcessor : MessageTemplateFormatter {

    /**
     * Each parameter is appended only when the origin lacks it or has it empty, so a non-empty
     * value already on the URL is never replaced. An existing empty value gets a second entry
     * appended. For example, origin ?gid=5 with groupId 9 keeps gid=5 and adds impr_id, app_id,
     * language, region and c. An empty origin returns unchanged.
     */
    override fun appendTrackingParams(origin: String, destination: String, imprId: String, groupId: String): String {
        try {
            if (!TextUtils.isEmpty(origin)) {
                // url is only read for existing values. builder is a separate builder from the
                // same string that receives the appended parameters.
                val url = Uri.parse(origin)
                val builder = Uri.parse(origin).buildUpon()
                val urlImprId = url.getQueryParameter(QUERY_IMPR_ID)
                val appId = url.getQueryParameter(QUERY_APP_ID)
                val language = url.getQueryParameter(QUERY_LANGUAGE)
                val region = url.getQueryParameter(QUERY_REGION)
                val channelKey = getChannelKey()
                val channel = url.getQueryParameter(channelKey)
                val gId = url.getQueryParameter(QUERY_GROUP_ID)
                if (TextUtils.isEmpty(urlImprId)) {
                    builder.appendQueryParameter(QUERY_IMPR_ID, imprId)
                }
                if (TextUtils.isEmpty(appId)) {
                    builder.appendQueryParameter(QUERY_APP_ID, AppContextHolder.appInfo().appId.toString())
                }
                if (TextUtils.isEmpty(language)) {
                    builder.appendQueryParameter(QUERY_LANGUAGE, LanguageManager.getLocale().language)
                }
                if (TextUtils.isEmpty(region)) {
                    // A null region is sent as an empty value rather than left out.
                    builder.appendQueryParameter(QUERY_REGION, RegionHelper.getRegion(AppContextHolder.appInfo().context) ?: "")
                }
                if (TextUtils.isEmpty(gId)) {
                    builder.appendQueryParameter(QUERY_GROUP_ID, groupId)
                }
                if (TextUtils.isEmpty(channel)) {
                    // destination becomes the channel value under the key from getChannelKey.
                    builder.appendQueryParameter(channelKey, destination)
                }
                // 添加user_id
                ClassRegistry.require(AccountService::class.java, 299, 1).userId.toString().takeIf { it.isNotEmpty() }?.let {
                    // userId is converted to text and appended only when that text is non-empty.
                    // The account service is looked up twice: once for the check and once for the
                    // value.
                    builder.appendQueryParameter(QUERY_USER_ID, ClassRegistry.require(AccountService::class.java, 299, 1).userId.toString())
                }
                return builder.build().toString()
            }

        } catch (e: Exception) {
            // A parse or build failure is logged and falls through to returning origin unchanged.
            LogUtils.log(CoreUtils.ERROR, e)
        }
        return origin
    }

    companion object {
        // append channel
        private fun appendChannel(url: String, channel: String): String {
            // Appends the channel with CoreUtils.UrlBuilder rather than Uri, under the same key
            // that appendTrackingParams uses.
            return CoreUtils.UrlBuilder.of(url).appendParam(ShareUrlProcessor.getChannelKey(), channel).build()
        }

        /**
         * Starts from a LandingPageInfo holding the long shareUrl and the app-link setting. Only
         * its url is replaced, and only when the short link can be used. The object is returned in
         * every case.
         */
        fun createLandingPageShare(url: ShortUrlInfo?, shareUrl: String, destination: String): LandingPageInfo {
            val landingPage = LandingPageInfo(
                shareUrl,
                obtainSettings(IShareSetting::class).getEnableShareAppLink(),
                false,
                ""
            )
            val shortUrl = url?.shareShortUrl
            // A missing info object or field defaults to 0, which the check below treats as not
            // usable.
            val validateDuration = url?.expireDuration ?: 0
            val shortUrlCreateTime = url?.startTime ?: 0
            val currentTime = System.currentTimeMillis()
            if (!shortUrl.isNullOrBlank() && !url?.shareUrl.isNullOrBlank()) { // generate success
                // startTime is compared with currentTimeMillis and the age is divided by 1000
                // before comparing with expireDuration, so the duration is in seconds. Example:
                // start 1,000,000, now 1,030,500 and duration 60 give an age of 30, which is under
                // 60, so the short URL is used.
                if (validateDuration != 0L && (shortUrlCreateTime != 0L) && ((currentTime - shortUrlCreateTime) / 1000 < validateDuration)) { // not timeout
                    landingPage.url = (
                        appendChannel(
                            url?.shareShortUrl ?: "", destination
                        )
                    )
                } else {
                    // The short URL is expired or has no timestamps. This is reported, and the
                    // landing page keeps the long shareUrl.
                    val event = ShareEventBuilder.ShareUrlErrorEvent()
                    event.type = "landing_page"
                    event.shortUrlInfo = url?.shareShortUrl
                    event.reason = "short url is expired"
                    AsyncEventDispatcher.sendEvent(event)
                }
            } else {
                // Reached when the short URL or the info's shareUrl is blank, which includes a
                // null url.
                val event = ShareEventBuilder.ShareUrlErrorEvent()
                event.type = "landing_page"
                event.shortUrlInfo = url?.shareShortUrl
                event.reason = "short url or longUrl is empty"
                AsyncEventDispatcher.sendEvent(event)
            }
            return landingPage
        }

        /**
         * Follows the same flow as createLandingPageShare but uses the one-link fields. It returns
         * an AppStoreInfo whose first field stays empty and tags its events as onelink.
         */
        fun createOneLinkShare(url: ShortUrlInfo?, shareUrl: String, destination: String): AppStoreInfo {
            val appStoreInfo = AppStoreInfo("", shareUrl)
            val shortUrl = url?.oneLinkShortUrl
            val validateDuration = url?.expireDuration ?: 0
            val shortUrlCreateTime = url?.startTime ?: 0
            if (!shortUrl.isNullOrBlank() && !url?.oneLinkUrl.isNullOrBlank() ) { // generate success
                if (validateDuration != 0L && (shortUrlCreateTime != 0L) && ((System.currentTimeMillis() - shortUrlCreateTime) / 1000 < validateDuration)) { // not timeout
                    appStoreInfo.url = (
                        appendChannel(
                            url?.oneLinkShortUrl ?: "", destination
                        )
                    )
                } else {
                    val event = ShareEventBuilder.ShareUrlErrorEvent()
                    event.type = "onelink"
                    event.shortUrlInfo = url?.oneLinkShortUrl
                    event.reason = "short url is expired"
                    AsyncEventDispatcher.sendEvent(event)
                }
            } else {
                val event = ShareEventBuilder.ShareUrlErrorEvent()
                event.type = "onelink"
                event.shortUrlInfo = url?.oneLinkShortUrl
                event.reason = "short url or longUrl is empty"
                AsyncEventDispatcher.sendEvent(event)
            }
            return appStoreInfo
        }

        private const val QUERY_IMPR_ID = "impr_id"
        private const val QUERY_APP_ID = "app_id"
        private const val QUERY_LANGUAGE = "language"
        private const val QUERY_REGION = "region"
        private const val QUERY_CHANNEL = "c"
        private const val QUERY_GROUP_ID = "gid"

        private const val QUERY_USER_ID = "user_id"

        /**
         * The one place that defines the channel parameter name, shared by appendTrackingParams
         * and appendChannel.
         */
        fun getChannelKey(): String {
            return QUERY_CHANNEL
        }
    }
}
