/*
 * Reads the cap on saved login records from the service locator's settings JSON. It falls back to
 * CacheDefaults.maxCache when there are no settings or the key is missing, and turns negative
 * values into zero.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.service.settings.SettingsKey;
import com.bytedance.sdk.account.service.locator.ServiceLocator;

import org.json.JSONObject;

public class CacheLimit {
    public static String maxCacheKey = "max_cache";

    public static int getMaxCache() {
        JSONObject object = ServiceLocator.getService(SettingsKey.class).getSettings();
        int maxCache = CacheDefaults.maxCache;
        if (object != null) {
            maxCache = object.optInt(maxCacheKey, CacheDefaults.maxCache);
        }

        if (maxCache < 0) {
            maxCache = 0;
        }

        return maxCache;
    }
}
