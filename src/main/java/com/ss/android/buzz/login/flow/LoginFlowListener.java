/*
 * Callback for a login flow's start, finish and integer state changes.
 */
package com.ss.android.buzz.login.flow;

public interface LoginFlowListener {
    void onFinish();

    void onStart();

    void onStateChanged(int state);
}
