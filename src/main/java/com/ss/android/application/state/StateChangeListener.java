package com.ss.android.application.state;

/**
 * Told the answer to a state request: whether the state is on, and the id of the request that it
 * answers.
 */
public interface StateChangeListener {
    void onStateChanged(boolean enabled, long requestId);
}
