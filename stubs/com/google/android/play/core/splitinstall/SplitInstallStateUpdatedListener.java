// Stand-in for Google's Play Core library (not served; no store here): told of feature install sessions' states.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener extends e {
    void onStateUpdate(SplitInstallSessionState state);

    /** The minified form: a session state handed on as its base. */
    default void a(d state) {
        onStateUpdate((SplitInstallSessionState) state);
    }
}
