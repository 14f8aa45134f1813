// Stand-in for Google's Play Core library (not served; no store here): what the store says about updates (here: none is available).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    public int updateAvailability() { return UpdateAvailability.UPDATE_NOT_AVAILABLE; }

    public int installStatus() { return InstallStatus.UNKNOWN; }

    public int availableVersionCode() { return 0; }

    public boolean isUpdateTypeAllowed(int type) { return false; }
}
