// Stand-in for the maker's system fix library: the crash-portrait plugin; the app provides the known crashes.
package com.bytedance.platform.godzilla.plugin.crash;

import com.bytedance.platform.godzilla.common.CrashPortrait;

import java.util.List;

public class CrashPortraitPlugin {
    public interface Provider {
        String getAppVersion();

        int getVersionCode();

        List<CrashPortrait> getCrashPortraits();

        void onPortraitMatched(CrashPortrait portrait);
    }
}
