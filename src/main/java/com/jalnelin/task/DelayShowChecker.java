package com.jalnelin.task;

import com.jalnelin.screen.ScreenStateHolder;
import com.ss.android.application.app.notify.model.PushRecord;

/**
 * A push can be shown again later when there is one, it asks for a delay and the screen is on.
 */
public class DelayShowChecker {
    public static boolean canDelayShow(PushRecord record) {
        return record != null && record.model != null && record.model.delayShowInterval > 0
                && ScreenStateHolder.isScreenOn();
    }
}
