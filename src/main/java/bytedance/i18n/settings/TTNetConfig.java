/*
 * Gson target for the ttnet_config JSON, with each snake_case key mapped to a boolean field. Keys
 * missing from the JSON leave their field false, which matches the all-false default built by
 * TTNetConfigFactory.
 */
package bytedance.i18n.settings;

import com.google.gson.annotations.SerializedName;

public final class TTNetConfig {

    @SerializedName(value = "fallback_region_interceptor")
    public boolean fallbackRegionInterceptor;

    @SerializedName(value = "get_domains_enable")
    public boolean getDomainsEnable;

    @SerializedName(value = "h5_dns_prefetch_enable")
    public boolean h5DnsPrefetchEnable;

    @SerializedName(value = "shared_cookie_enable")
    public boolean sharedCookieEnable;

    public final boolean isSharedCookieEnable() {
        return this.sharedCookieEnable;
    }

    public final boolean isFallbackRegionInterceptor() {
        return this.fallbackRegionInterceptor;
    }
}
