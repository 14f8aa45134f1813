package com.bytedance.i18n.business.framework.app.init;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

/**
 * The features already requested after boot at the app's version code: those installed on
 * deferral and the legacy ones handled for uninstall.
 */
public class RequestedFeaturesInfo {
    @SerializedName("version_code")
    public int mVersionCode;

    @SerializedName("deferred_installed_features")
    public Set<String> mDeferredInstalledFeatures = new HashSet<>();

    @SerializedName("uninstalled_legacy_features")
    public Set<String> mUnInstalledLegacyFeatures = new HashSet<>();
}
