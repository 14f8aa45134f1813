// Stand-in for Google's Play Core library (not served; no store here): makes the feature install manager.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public class SplitInstallManagerFactory {
    private static final SplitInstallManager MANAGER = new SplitInstallManager();

    public static SplitInstallManager create(Context context) { return MANAGER; }
}
