// Stand-in for Google's Play Core library (not served; no store here): told of an app update's install states.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
