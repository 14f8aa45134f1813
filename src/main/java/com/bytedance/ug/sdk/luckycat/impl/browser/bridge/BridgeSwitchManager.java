/*
 * Holds a process-wide bridge 3 switch. isBridgeEnabled reports the value read from prefs when
 * INSTANCE is built. syncEnableState writes the config manager's current value to prefs once per
 * process, so a later construction reads that stored value.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatPrefs;

public class BridgeSwitchManager {

    /**
     * This is read only once, when INSTANCE is created, and defaults to false if nothing is
     * stored.
     */
    public volatile boolean bridgeEnabled =
            LuckyCatPrefs.getInstance().getBoolean("luckycat_eanble_bridge3", false);

    public volatile boolean synced = false;

    public BridgeSwitchManager() {
        LuckyCatLogger.i("BridgeSwitchManager", "enable bridge 3  " + bridgeEnabled);
    }

    /**
     * synced is set before the config is read, so every later call returns immediately even if the
     * config value changes. bridgeEnabled itself is not updated here.
     */
    public void syncEnableState() {
        if (synced) {
            return;
        }
        synced = true;
        boolean enable = LuckyCatConfigManager.getInstance().isBridge3Enabled();
        if (enable != bridgeEnabled) {
            LuckyCatPrefs.getInstance().putBoolean("luckycat_eanble_bridge3", enable);
        }
        LuckyCatLogger.i("BridgeSwitchManager", "update enable bridge 3  " + enable);
    }

    public boolean isBridgeEnabled() {
        return bridgeEnabled;
    }

    public static final BridgeSwitchManager INSTANCE = new BridgeSwitchManager();

    public static BridgeSwitchManager getInstance() {
        return INSTANCE;
    }
}
