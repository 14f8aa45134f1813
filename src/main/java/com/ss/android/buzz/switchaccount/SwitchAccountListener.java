/*
 * Receives int state changes and a user info result.
 */
package com.ss.android.buzz.switchaccount;

public interface SwitchAccountListener {

    void onStateChanged(int state);

    void onResult(UserInfo userInfo);
}
