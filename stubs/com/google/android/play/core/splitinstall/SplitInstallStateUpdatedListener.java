// Stand-in for Google's Play Core library (not served; no store here): told of feature install sessions' states.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
