// Stand-in for Google's Play Core library (not served; no store here): the state of one feature install session.
package com.google.android.play.core.splitinstall;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.util.ArrayList;
import java.util.List;

public class SplitInstallSessionState extends d {
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final List<String> modules;

    public SplitInstallSessionState(int sessionId, int status, int errorCode, List<String> modules) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.modules = new ArrayList<>(modules);
    }

    public int sessionId() { return sessionId; }

    public int status() { return status; }

    public int errorCode() { return errorCode; }

    public List<String> moduleNames() { return modules; }

    public int b() { return sessionId; }

    public int c() { return status; }

    public int d() { return errorCode; }

    public List<String> g() { return modules; }

    public boolean isCompletedState() {
        return status == SplitInstallSessionStatus.INSTALLED || status == SplitInstallSessionStatus.FAILED
                || status == SplitInstallSessionStatus.CANCELED;
    }
}
