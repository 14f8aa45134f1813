/*
 * Supplies the offline root directory, as a path string and as a File, to callers of
 * IGeckoDirService; each call builds a fresh GeckoPathConfig, so nothing is held or cached here.
 */
package com.bytedance.i18n.foundation.init_gecko.config;

import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.foundation.init_gecko.offline.GeckoPathConfig;
import com.bytedance.i18n.foundation.service.gecko.IGeckoDirService;

import java.io.File;

@ServiceBinding(IGeckoDirService.class)
public final class GeckoPathProvider implements IGeckoDirService {
    @Override // com.bytedance.i18n.foundation.service.gecko.IGeckoDirService
    public String getGeckoDirPath() {
        return new GeckoPathConfig().offlineRootDirPath();
    }

    @Override // com.bytedance.i18n.foundation.service.gecko.IGeckoDirService
    public File getGeckoDir() {
        return new GeckoPathConfig().getOfflineRootDir();
    }
}
