/*
 * Holds a Gson-mapped choice of whether to use Gecko, plus a local asset path and a remote URL
 * that have built-in defaults.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class GeckoAssetConfig {

    @SerializedName("use_gecko")
    public boolean canUseGecko;

    public final boolean getCanUseGecko() {
        return canUseGecko;
    }

    @SerializedName("assetsPath")
    public final String assetsPath;

    public final String getAssetsPath() {
        return assetsPath;
    }

    @SerializedName("remoteUrl")
    public final String remoteUrl;

    public final String getRemoteUrl() {
        return remoteUrl;
    }

    /**
     * Gecko starts off. The path and the URL are final and have no setters, so after construction
     * only JSON deserialization can replace their defaults.
     */
    public GeckoAssetConfig() {
        super();
        this.canUseGecko = false;
        this.assetsPath = "profile/profile_header_default_bg_1.webp";
        this.remoteUrl = "https://images.example/origin/f05f438d9e34c0220601";
    }
}
