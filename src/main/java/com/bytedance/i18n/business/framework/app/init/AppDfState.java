package com.bytedance.i18n.business.framework.app.init;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

/**
 * The dynamic features that were installed at the app's version code, as last recorded.
 */
public class AppDfState {
    @SerializedName("installed_features")
    public Set<String> mInstalledFeatures = new HashSet<>();

    @SerializedName("version_code")
    public int mVersionCode;
}
