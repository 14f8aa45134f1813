package com.bytedance.i18n.foundation.init.networkutil;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The server's switches of the network state caches.
 */
@SettingsKey(storageKey = "network_util_settings")
public interface INetworkUtilSettings extends ISettings {
    NetworkUtilOptConfig networkUtilOpt();
}
