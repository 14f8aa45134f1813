/*
 * Builds the URL, headers and body for one feed engine request, as the engine's
 * RemoteUrlGenerator. buildRequestUrl picks one of three endpoints (liked, favorites or stream)
 * from flags on key.coreParam and fills in its query parameters. It then adds the extra query
 * params, command id, gender and autoplay flag on every path. It also writes behot_time into the
 * caller's collectData map and dispatches request-count and launch events as side effects.
 * buildHeaders decides whether protobuf and stream-chunk headers are sent; the body is only
 * coreParam serialized by StreamRequestExtras.
 */
package com.bytedance.i18n.android.feed.engine.impl

import android.text.TextUtils
import com.appsflyer.AppsFlyerLib
import com.bytedance.i18n.android.feed.event.FeedEventDispatcher
import com.bytedance.i18n.android.feed.engine.utils.FeedLaunchEvent
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.url.RemoteUrlGenerator
import com.bytedance.i18n.android.jigsaw.engine.streamchunk.SendEvent
import com.bytedance.i18n.android.jigsaw.engine.streamchunk.StreamChunkHeaders
import com.bytedance.i18n.android.jigsaw.engine.utils.getCategoryFlag
import com.bytedance.i18n.business.feature.campaign.params.holder.CampaignParamsHolder
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business_impl.event.LoadMoreRequestCountEvent
import com.bytedance.i18n.business_impl.event.RefreshRequestCountEvent
import com.bytedance.i18n.business_impl.init.FeedStreamInitTask
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.config.app.SettingsUtils
import com.bytedance.i18n.config.app.AppSettings
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.net.UrlBuilder
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.i18n.sdk.core.utils.url.ParamsBuilder
import com.ss.android.application.article.video.ArgsProvider
import com.ss.android.application.action.RecentActionProvider
import com.ss.android.buzz.BuzzExperimentSettings
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.settings.IJigsawLocalSettings
import com.ss.android.buzz.feed.streamrequestcount.StreamRequestCountComponent
import com.ss.android.buzz.home.category.popular.PopularFeedComponent
import com.ss.android.buzz.util.StreamRequestExtras
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import org.json.JSONException

class FeedRequestBuilder : RemoteUrlGenerator {

    /**
     * Computed once, on first access, from the AppsFlyer SDK using the application context, then
     * cached for this instance.
     */
    val appsFlyerUid by lazy {
        AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.getInstance().context)
    }

    /**
     * True only when the category flag is false and the launch settings enable pb; buildHeaders
     * uses this as the fallback when no pb setting value is available.
     */
    private fun isPbEnabled(category: String): Boolean {
        return !category.getCategoryFlag() &&
                obtainSettings(IFeedLaunchSettings::class).pbEnable
    }

    /**
     * The context argument is not read; the body depends only on key.coreParam.
     */
    @Throws(InterruptedException::class, JSONException::class)
    override fun buildRequestBody(key: EngineRequest, context: ProviderRequestParam): String {
        return StreamRequestExtras.buildRequestParams(key.coreParam).toString()
    }

    override fun buildHeaders(key: EngineRequest, collectData: MutableMap<String, Any?>): Map<String, String> {
        val header = mutableMapOf<String, String>()
        // The AppSettings value wins when it is non-null; otherwise isPbEnabled decides. If
        // AppSettings is not registered, getOrNull yields null, so isPbEnabled is the fallback.
        // For example, enablePb() == false suppresses pb even when isPbEnabled returns true.
        if (SettingsUtils.value(ClassRegistry.getOrNull(AppSettings::class.java, 732, 1)?.enablePb(),
                        isPbEnabled(key.coreParam.category)) == true) {
            header["Accept"] = "application/json,application/x-protobuf"
            // Chunk headers are added only when pb is on and the request carries chunkInfo; the
            // event is sent with that chunk's from value.
            key.coreParam.chunkInfo?.let {
                header[StreamChunkHeaders.typeKey()] = StreamChunkHeaders.typeValue()
                header[StreamChunkHeaders.chunkKey()] = it.chunkDetail
                sendEvent(SendEvent(TempSettings.streamChunkConfigLazy.sendConfig, it.from))
            }
        }
        // Added last, so an extraHeader entry with the same name replaces a header set above, such
        // as Accept.
        header.putAll(key.coreParam.extraHeader)
        return header
    }

    /**
     * The pair holds the refresh count first and the load-more count second; when getRequestCounts
     * returns null, no params are added and no events fire.
     */
    private fun updateRequestCount(key: EngineRequest, urlBuilder: ParamsBuilder, refresh: Boolean) {
        StreamRequestCountComponent.getRequestCounts(key, refresh)?.let {
            urlBuilder.put("request_count_with_refresh", it.first)
            urlBuilder.put("request_count_with_loadmore", it.second)
            AsyncEventDispatcher.dispatch(RefreshRequestCountEvent(it.first))
            AsyncEventDispatcher.dispatch(LoadMoreRequestCountEvent(it.second))
        }
    }

    @Throws(InterruptedException::class)
    override fun buildRequestUrl(key: EngineRequest, collectData: MutableMap<String, Any?>, refresh: Boolean): String? {
        val category = key.coreParam.category
        val categoryParameter = key.coreParam.categoryParameter
        val urlBuilder =
                if (key.coreParam.isProfileLikedApi) {
                UrlBuilder.build(NetworkApiHolder.getUrl("/liked")).apply {
                    put("order", "desc")
                    put("count", 20)
                    if (!TextUtils.isEmpty("helo")) {
                        put("logo", "helo")
                    }
                    // duration is divided by 1000.0, so 1500 becomes max_repin_time 1.5; zero or
                    // negative durations add nothing.
                    if (key.duration > 0) {
                        put("max_repin_time", key.duration / 1000.0)
                    }
                }
            } else if(key.coreParam.isFavoriteApi) {
                UrlBuilder.build(NetworkApiHolder.getUrl("/favorites")).apply {
                    put("order", "desc")
                    put("count", 20)
                    if (!TextUtils.isEmpty("helo")) {
                        put("logo", "helo")
                    }
                    if (key.duration > 0) {
                        put("max_repin_time", key.duration / 1000.0)
                    }
                }
            } else if (key.coreParam.isStreamApi) {
                UrlBuilder.build(NetworkApiHolder.getUrl("/stream")).apply {

                    // All category-derived params, including request_count, are skipped when
                    // category is empty.
                    if (!StringUtils.isEmpty(category)) {
                        put("category", category)
                        if (PolarisFeatureFlags.enableIndexedParams) {
                            // Adds 20 extra keys, indices 0 to 19; for category "news" they run
                            // from "0_category_news" to "19_category_news", each with the value
                            // "news".
                            for (i in 0..19) {
                                put("${i}_category_$category", category)
                            }
                        }
                        put("category_parameter", categoryParameter)
                        put("request_count", FeedStreamInitTask.getRequestCount(category))
                        // Needs both a fresh install and category "391"; either alone adds no
                        // first_launch_popular_count.
                        if (AppInstallState.isFreshInstall() && category == "391") {
                            put("first_launch_popular_count", FeedStreamInitTask.getFirstLaunchPopularCount(category))
                        }
                    }
                    if (obtainSettings(IFeedSettings::class).enableAddStreamRefreshCountParam()) {
                        updateRequestCount(key, this, refresh)
                    }
                    // Only category "391" puts flip params and yields the session flip time; every
                    // other category yields 0, which later goes into FeedLaunchEvent.
                    val flipTimeInSession =
                            if (category == "391") {
                                put("flip_time", PopularFeedComponent.flipTime())
                                val flipTimeInSession =  PopularFeedComponent.flipTimeInSession()
                                put("flip_time_in_session", flipTimeInSession)
                                flipTimeInSession
                            } else 0
                    val isPopular = key.coreParam.secondaryKeyMap?.let {
                        "3921" == it["category_alias"]
                    } ?: false
                            // Booleans are sent as 1 or 0; count is the requested item count from
                            // coreParam.
                            put("is_preload", if (key.coreParam.isPreLoad) 1 else 0)
                            put("count", key.coreParam.itemCount)

                    // The timestamp is divided by 1000.0 (2000 gives 2.0). Both this block and the
                    // duration block write collectData "behot_time". When both are positive, the
                    // duration value stays because its block runs second: timestamp 2000 and
                    // duration 5000 leave behot_time 5.0.
                    if (key.timestamp > 0) {
                        val time = key.timestamp / 1000.0
                        collectData.put("behot_time", time)
                        put("min_behot_time", time)
                        if (PolarisFeatureFlags.enableIndexedParams) {
                            for (i in 0..19) {
                                // The value itself is part of each key; timestamp 1500 gives keys
                                // "0_min_behot_time_1.5" through "19_min_behot_time_1.5", each
                                // mapped to 1.5.
                                put("${i}_min_behot_time_${key.timestamp / 1000.0}", key.timestamp / 1000.0)
                            }
                        }
                    }

                    if (key.duration > 0) {
                        val time = key.duration / 1000.0
                        collectData.put("behot_time", time)
                        put("max_behot_time", time)
                        if (PolarisFeatureFlags.enableIndexedParams) {
                            for (i in 0..19) {
                                // Same scheme as the min_behot_time keys; duration 5000 gives
                                // "0_max_behot_time_5.0" through "19_max_behot_time_5.0" with
                                // value 5.0.
                                put("${i}_max_behot_time_${key.duration / 1000.0}", key.duration / 1000.0)
                            }
                        }
                    }

                    //运营商信息
                    put("carrier", CoreUtils.getCarrierInfo())

                    // Campaign params are sent only while a current campaign is held; media_source
                    // is also left out when it is empty.
                    CampaignParamsHolder.getCurrent()?.run {
                        put("campaign_group_id", groupId)
                        put("campaign_channel_id", channelId)
                        put("campaign_search_query", searchQuery)
                        put("campaign_tag", tag)
                        put("campaign_extra", jsonExtra)
                        put("jsonExtra", buzzJsonExtra)
                        if (!TextUtils.isEmpty(mediaSource)) {
                            put("media_source", mediaSource)
                        }
                    }

                    // Every stat from ArgsProvider is sent with its value converted by toString().
                    ClassRegistry.require(ArgsProvider::class.java, 96, 1)
                        .buildStats(null, false).forEach {
                            put(it.key, it.value.toString())
                        }
                    if (!TextUtils.isEmpty("helo")) {
                        put("logo", "helo")
                    }
                    if (ClassRegistry.require(AppSettings::class.java, 732, 1).enableImagePreloadOptV2()){
                        put("image_preload_opt_v2", 1)
                    }
                    // recent_action_info is sent only when the provider reports a recent action.
                    if (ClassRegistry.require(RecentActionProvider::class.java, 538, 2).hasRecentAction){
                        put("recent_action_info", ClassRegistry.require(RecentActionProvider::class.java, 538, 2).recentActionInfo)
                    }
                    // A non-null setting value overrides the install-state default
                    val isNewUser = SettingsUtils.value(
                        ClassRegistry.require(AppSettings::class.java, 732, 1).firstLaunchNewUser(),
                        AppInstallState.isNotUpdated() && AppInstallState.isFirstFrameLaunch
                    )
                    // Without a setting value, a user counts as new when the app was not updated
                    // and this is the first-frame launch.
                    put("is_first_launch_new_user", if(isNewUser)  1 else 0)
                    // Without a setting value, a user counts as upgraded when the app was updated
                    // and a migration is in progress.
                    val isUpgradeUser = SettingsUtils.value(
                        ClassRegistry.require(AppSettings::class.java, 732, 1).firstLaunchUpgradeUser(),
                        !AppInstallState.isNotUpdated() && AppInstallState.isMigrating
                    )
                    put("is_first_launch_upgrade_user", if (isUpgradeUser) 1 else 0)
                    if (RegionHelper.getRegionCode(AppContextHolder.getInstance().context) == "BR") {
                        ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).getPrefetch()
                    }
                    // The launch event fires only for a new or upgraded user; it carries the
                    // session flip time (0 outside category "391"), both flags as 1 or 0, and a
                    // fixed 1.
                    if (isNewUser || isUpgradeUser) {
                        FeedEventDispatcher.dispatch(FeedLaunchEvent(flipTimeInSession, if (isNewUser) 1 else 0, if (isUpgradeUser) 1 else 0, 1))
                    }
                }
            } else {
                throw IllegalStateException("JigsawCoreEngineParam not valid!")
            }

        // These params apply to every endpoint, after its own params.
        key.coreParam.extraQueryParams().forEach {
            urlBuilder.put(it.key, it.value)
        }

        val streamCommandId = obtainLocalSettings(IJigsawLocalSettings::class).getStreamCommandId()
        // command_id is sent only for a positive stored id, as a string.
        if (streamCommandId > 0) {
            urlBuilder.put("command_id", streamCommandId.toString())
        }

        // gender and bv_is_auto_play 0 are sent on every request, whichever endpoint was chosen.
        urlBuilder.put("gender", ClassRegistry.require(AccountService::class.java, 299, 1).gender())
        urlBuilder.put("bv_is_auto_play", 0)
        return urlBuilder.build()
    }
}
