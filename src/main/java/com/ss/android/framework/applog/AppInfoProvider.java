/*
 * Supplies AppLog with the app's identity (context, app name, version, channel and aid), reading
 * each value from AppContextHolder on every call so AppLog sees whatever the holder reports at
 * that moment, while every A/B getter reports nothing.
 */
package com.ss.android.framework.applog;

import android.content.Context;

import com.bytedance.i18n.business.framework.services.api.appinfo.AppConstants;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.ss.android.common.AppLogCallback;

public class AppInfoProvider implements AppLogCallback {

    public String cachedToken = null;

    @Override
    public Context getContext() {
        return AppContextHolder.getInstance().getApplication();
    }

    @Override
    public String getAppName() {
        return AppConstants.APP_NAME;
    }

    @Override
    public String getVersion() {
        return AppContextHolder.getInstance().getVersionName();
    }

    @Override
    public String getChannel() {
        return AppContextHolder.getInstance().getChannel();
    }

    @Override
    public String getTweakedChannel() {
        // Reports the same channel as getChannel, with no separate tweaked value.
        return AppContextHolder.getInstance().getChannel();
    }

    @Override
    public int getVersionCode() {
        return AppContextHolder.getInstance().getVersionCode();
    }

    @Override
    public int getUpdateVersionCode() {
        return AppContextHolder.getInstance().getUpdateVersionCode();
    }

    @Override
    public int getManifestVersionCode() {
        // Reports the plain version code from the holder, not the update version code that
        // getUpdateVersionCode returns.
        return AppContextHolder.getInstance().getVersionCode();
    }

    @Override
    public int getAid() {
        return AppContextHolder.getInstance().getAid();
    }

    @Override
    public String getAbClient() {
        // The A/B client, version, feature and group are always null and the flag is always 0, so
        // AppLog gets no experiment data from this provider.
        return null;
    }

    @Override
    public long getAbFlag() {
        return 0;
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

}
