/*
 * Fills the monitor settings that GeckoGlobalConfig reads through IMonitorConfig. Channel, package
 * id and update version code are read from AppContextHolder on every call. The monitor host comes
 * from the IGeckoHostService found through ClassRegistry. The common params map and the oversea
 * flag are fixed.
 */
package com.bytedance.i18n.foundation.init_gecko.monitor;

import com.bytedance.geckox.GeckoGlobalConfig;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.foundation.service.gecko.IGeckoHostService;
import com.bytedance.i18n.sdk.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class GeckoMonitorConfig implements GeckoGlobalConfig.IMonitorConfig {
    @Override // com.bytedance.geckox.GeckoGlobalConfig.IMonitorConfig
    public Map<String, String> getCommonParams() {
        // A new empty map on every call, so no extra parameters are shared and a caller's changes
        // stay local.
        return new HashMap();
    }

    @Override // com.bytedance.geckox.GeckoGlobalConfig.IMonitorConfig
    public String getChannel() {
        return AppContextHolder.getInstance().getChannel();
    }

    @Override // com.bytedance.geckox.GeckoGlobalConfig.IMonitorConfig
    public String getMonitorHost() {
        return ClassRegistry.getService(IGeckoHostService.class, 670, 1).getMonitorHost();
    }

    @Override // com.bytedance.geckox.GeckoGlobalConfig.IMonitorConfig
    public String getPackageId() {
        return AppContextHolder.getInstance().getPackageId();
    }

    @Override // com.bytedance.geckox.GeckoGlobalConfig.IMonitorConfig
    public String getUpdateVersionCode() {
        // String.valueOf turns the numeric code into its decimal text, because the interface
        // returns a String.
        return String.valueOf(AppContextHolder.getInstance().getUpdateVersionCode());
    }

    @Override // com.bytedance.geckox.GeckoGlobalConfig.IMonitorConfig
    public boolean isOversea() {
        return true;
    }
}
