/*
 * Reads campaign parameters from a cold-boot launch Uri into a shared CampaignInfo, and builds,
 * rewrites and inspects the routing URLs used on that boot. handleCampaignUri fills the campaign
 * field. getCampaign returns that field as it stands, while awaitCampaign may first block on
 * CampaignFetcher for a fresh install. Several query-string helpers catch Throwable around Uri
 * parsing and return null or the input string instead of throwing. mergeCampaignParams carries
 * selected keys from the launch Uri onto a target URL without overwriting keys the target already
 * has.
 */
package com.ss.android.article.pagenewark.boot.cold;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.i18n.business.services.app.boot.CampaignInfo;
import com.bytedance.i18n.business.services.app.boot.campaign.CampaignHelper;
import com.bytedance.i18n.business.services.app.boot.campaign.ColdBootCampaignService;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.app_install.AppInstallState;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.common.UriUtils;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.article.pagenewark.boot.stats.model.ColdBootEvent;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.monitor.startup.AppStartTimes;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 冷启路由处理器，解析uri，将campaign信息从路由上合并到目标链接，
 * 同时对详情页链接做映射
 */
@ServiceBinding(ColdBootCampaignService.class)
public class ColdBootCampaignRouter implements ColdBootCampaignService {

    /**
     * Written by handleCampaignUri and read by getCampaign and awaitCampaign; stays null until a
     * launch Uri carries at least one campaign value.
     */
    public CampaignInfo campaign;

    @Override
    public CampaignInfo getCampaign() {
        return campaign;
    }

    @Override
    public void handleCampaignUri(Uri uri) {
        // Each read defaults to an empty string, so the emptiness checks below treat a missing key
        // the same as an empty one.
        String groupId = UriUtils.getQueryParameter(uri, "campaign_group_id", "");
        String channelId = UriUtils.getQueryParameter(uri, "campaign_channel_id", "");
        String searchQuery = UriUtils.getQueryParameter(uri, "campaign_search_query", "");
        String tag = UriUtils.getQueryParameter(uri, "campaign_tag", "");
        String extra = UriUtils.getQueryParameter(uri, "campaign_extra", "");
        String jsonExtra = UriUtils.getQueryParameter(uri, "jsonExtra", "");
        // fetchSource is stored but not part of the emptiness test, so a Uri with only a fetch
        // source creates no campaign.
        String fetchSource = getCampaignSource(uri);

        // some campaign information should exist
        if (!StringUtils.isEmpty(groupId) ||
                !StringUtils.isEmpty(channelId) ||
                !StringUtils.isEmpty(searchQuery) ||
                !StringUtils.isEmpty(tag) ||
                !StringUtils.isEmpty(extra) ||
                !StringUtils.isEmpty(jsonExtra)) {
            CampaignInfo c = new CampaignInfo();
            c.groupId = groupId;
            c.channelId = channelId;
            c.searchQuery = searchQuery;
            c.tag = tag;
            c.extra = extra;
            c.jsonExtra = jsonExtra;
            c.fetchSource = fetchSource;
            // Overwrites any earlier campaign; when every checked value is empty the previous
            // campaign is kept.
            campaign = c;

            CampaignHelper.onColdBootCampaign(AppContextHolder.getInstance().getContext(), c.fetchSource, c);
        }
    }

    @Override
    public boolean isCampaignLink(String fakeUri) {
        if (TextUtils.isEmpty(fakeUri)) {
            return false;
        }

        // A plain substring test on the raw text without parsing, so the key name appearing
        // anywhere, even inside a value, counts as a match.
        return containsCampaignGroupId(fakeUri);
    }

    @Override
    public CampaignInfo awaitCampaign() throws InterruptedException {
        CampaignInfo tmp = campaign;
        // Blocks only when no campaign has arrived yet and this is a fresh install; otherwise the
        // current value, possibly null, is returned at once.
        if (tmp == null && AppInstallState.INSTANCE.isFreshInstall()) {
            CampaignFetcher.INSTANCE.awaitResult();
            // Re-reads the field after the wait, expecting the fetch to have filled it through
            // handleCampaignUri.
            tmp = campaign;
            if (tmp != null) {
                campaign = tmp;
            }
        }

        if (tmp != null) {
            // The return is reported only for a non-null campaign.
            CampaignHelper.notifyCampaignReturned(tmp.fetchSource);
        }

        return tmp;
    }

    private boolean containsCampaignGroupId(String uri) {
        return uri.contains("campaign_group_id");
    }

    public String getCampaignSource(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Returns an empty string, not null, for a non-null Uri without this key.
        return UriUtils.getQueryParameter(uri, "fetch_campaging_source", "");
    }

    public Set<String> getQueryParameterNames(Uri uri) {
        if (uri == null) {
            return null;
        }
        Set<String> names = null;
        try {
            // Android's Uri throws UnsupportedOperationException here for opaque URIs; that
            // failure is reported and null returned.
            names = uri.getQueryParameterNames();
        } catch (Throwable e) {
            ExceptionReporter.report(e, true, "");
        }
        return names;
    }

    @Override
    public Uri parseFakeUri(String fakeUri) {
        if (TextUtils.isEmpty(fakeUri)) {
            return null;
        }

        // Wraps a bare query string such as "a=1&b=2" in a placeholder scheme and host so the
        // result parses as a hierarchical Uri whose query parameters can be read.
        String uri = "fakeSchema://fakeHost?" + fakeUri;
        Uri parsedUri = null;
        try {
            parsedUri = Uri.parse(uri);
        } catch (Throwable e) {
            ExceptionReporter.report(e, true, "");
        }

        return parsedUri;

    }

    @Override
    public String rewriteDetailUrl(String originUrl) {
        String newUrl = originUrl;
        if (TextUtils.isEmpty(originUrl)) {
            return newUrl;
        }

        try {
            Uri uri = Uri.parse(originUrl);
            if ("detail".equals(uri.getHost())) {
                newUrl = originUrl.replaceFirst("detail", "cold_boot_detail");
            }

            // Matches when host plus path equals the multi-segment form, which collapses the host
            // and path into the single cold-boot host.
            if ("topbuzz/buzz/detail".equals(uri.getHost() + uri.getPath())) {
                newUrl = originUrl.replaceFirst("topbuzz/buzz/detail", "cold_boot_detail");
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e, true, "");
        }

        // On a parse failure the original URL is returned unchanged.
        return newUrl;
    }

    @Override
    public String bundleToString(Bundle bundle) {
        String str = "";
        if (bundle != null) {
            // Keys go into a HashMap, so the output order follows the map and not the Bundle;
            // empty keys are dropped, and a null Bundle yields "".
            Map<String, Object> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                map.put(key, bundle.get(key));
            }
            str = map.toString();
        }
        return str;
    }

    @Override
    public boolean isDetailRouteDisabled(Uri uri) {
        if (uri == null) {
            return false;
        }

        try {
            // An empty or non-numeric value makes Integer.valueOf throw, which is caught, so only
            // a value of exactly 1 disables the route.
            int v = Integer.valueOf(UriUtils.getQueryParameter(uri, "disbale_route_to_detail_page", ""));
            return v == 1;
        } catch (Throwable e) {
        }

        return false;
    }

    @Override
    public String withCampaignSource(String url, String source) {
        return appendQueryParam(url, "fetch_campaging_source", source);
    }

    @Override
    public String withDetailRouteDisabled(String url, boolean v) {
        // Writes 1 or 0, the form isDetailRouteDisabled reads back.
        return appendQueryParam(url, "disbale_route_to_detail_page", String.valueOf(v ? 1 : 0));
    }

    @Override
    public String getQueryParam(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String v = null;
        try {
            v = uri.getQueryParameter(key);
        } catch (Throwable t) {
            ExceptionReporter.report(t, true, "");
        }

        return v;
    }

    @Override
    public String mergeCampaignParams(String url, Uri uri) {
        if (uri == null || TextUtils.isEmpty(url)) {
            return url;
        }

        Uri uri2 = null;
        try {
            // The URL is decoded before parsing, so the returned string stays decoded even when no
            // key is appended.
            url = URLDecoder.decode(url);
            uri2 = Uri.parse(url);
        } catch (Throwable t) {
        }
        if (uri2 == null) {
            return url;
        }

        // May be null if reading the names failed; appendParamIfAbsent then treats every key as
        // absent.
        Set<String> queryParams = getQueryParameterNames(uri2);

        url = appendParamIfAbsent(url, queryParams, uri, "group_id");
        url = appendParamIfAbsent(url, queryParams, uri, "item_id");
        url = appendParamIfAbsent(url, queryParams, uri, "app_launch_by");

        url = appendParamIfAbsent(url, queryParams, uri, "campaign_group_id");
        url = appendParamIfAbsent(url, queryParams, uri, "campaign_channel_id");
        url = appendParamIfAbsent(url, queryParams, uri, "campaign_search_query");
        url = appendParamIfAbsent(url, queryParams, uri, "campaign_tag");
        url = appendParamIfAbsent(url, queryParams, uri, "campaign_extra");
        return url;
    }

    private String appendQueryParam(String uri, String key, String value) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(key)) {
            return uri;
        }

        // Uri.Builder encodes the value and appends it without removing an existing parameter of
        // the same key.
        return Uri.parse(uri).buildUpon().appendQueryParameter(key, value).toString();
    }

    @Override
    public String resolveOpenUrl(Context context, String urlForRoutingToFeed, String from) {
        // Reports the landing page before rewriting, using the URL as passed in.
        CampaignHelper.reportLandingPageOpened(context, from, urlForRoutingToFeed);

        String originalUrl = CampaignHelper.getOriginalUrl(urlForRoutingToFeed,
                from);
        // The boot flag is appended to the original URL first, and the flagged result is then
        // normalized.
        return CampaignHelper.normalizeUrl(CampaignHelper.appendBootFlag(originalUrl, true));
    }

    public String getValueAfterPrefix(String uri, String prefix,
                                      String defaultValue) {
        if (TextUtils.isEmpty(uri)) {
            return defaultValue;
        }
        String v =
                (uri.startsWith(prefix) ?
                        (uri.length() > prefix.length() ? uri.substring(prefix.length() + 1) :
                                defaultValue) :
                        defaultValue);
        return v;
    }

    @Override
    public String getQueryValue(String queryString, String prefix,
                                      String defaultValue) {
        if (TextUtils.isEmpty(queryString)) {
            return defaultValue;
        }
        // Splits on "&" and returns the value of the first part that starts with the prefix; later
        // matches are ignored.
        String parts[] = queryString.split("&");
        for (String p : parts) {
            if (p.startsWith(prefix)) {
                return getValueAfterPrefix(p, prefix, defaultValue);
            }
        }
        return defaultValue;
    }

    private String appendParamIfAbsent(String url, Set<String> queryParams, Uri uri, String key) {
        if (queryParams != null && queryParams.contains(key)) {
            return url;
        }

        // Copies the source value only when it is non-empty, so an empty parameter on the launch
        // Uri is never carried over.
        String v = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(v)) {
            url = appendQueryParam(url, key, v);
        }
        return url;
    }

    @Override
    public void sendColdBootStats(Context context, String mStatus, String mSource, String mOpenUrl, CampaignInfo campaignInfo,
                                  String mApiFrom) {
        ColdBootEvent event = new ColdBootEvent();
        event.mStatus = mStatus;
        event.mSource = mSource;
        event.mOpenUrl = mOpenUrl;
        event.mApiFrom = mApiFrom;
        // Milliseconds since the recorded app start time.
        event.mTimeAfterStart = System.currentTimeMillis() - AppStartTimes.getStartTimeMillis();

        // Campaign fields stay unset on the event when no campaign is given.
        if (campaignInfo != null) {
            event.mCompaignGroupid = campaignInfo.groupId;
            event.mCompaignChannelId = campaignInfo.channelId;
            event.mCompaignSearchQuery = campaignInfo.searchQuery;
            event.mCompaignExtra = campaignInfo.extra;
        }

        AsyncEventDispatcher.dispatch(context, event.build((EventParamHelper) null));
    }

}
