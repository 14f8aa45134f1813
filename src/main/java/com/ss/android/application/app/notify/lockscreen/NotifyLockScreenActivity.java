package com.ss.android.application.app.notify.lockscreen;

import android.os.Build;
import android.os.Bundle;

import com.ss.android.application.app.notify.window.NotifyPopupWindowActivity;

/**
 * The popup window of a push, shown over the lock screen (floating window mode 2).
 */
public class NotifyLockScreenActivity extends NotifyPopupWindowActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        super.onCreate(savedInstanceState);
    }
}
