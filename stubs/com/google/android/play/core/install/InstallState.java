// Stand-in for Google's Play Core library (not served; no store here): the state of an app update's install.
package com.google.android.play.core.install;

public class InstallState {
    private final int status;

    public InstallState(int status) { this.status = status; }

    public int installStatus() { return status; }
}
