/*
 * Numbers the two NotificationDataStatus constants a binder's switch handles: NO_DATA as 1 and
 * NO_NETWORK as 2.
 */
package com.ss.android.buzz.notification.base.ui.binder;

import com.ss.android.notification.util.NotificationDataStatus;

// Maps each data status to its case index for switch statements.
public final class NotificationBinderSwitchMap {
    /**
     * Unlike the presenter's map, this one leaves SEVER_ERROR at 0, so a switch using this array
     * sends it to its default branch.
     */
    public static final int[] $SwitchMap$com$ss$android$notification$util$NotificationDataStatus = new int[NotificationDataStatus.values().length];

    static {
        $SwitchMap$com$ss$android$notification$util$NotificationDataStatus[NotificationDataStatus.NO_DATA.ordinal()] = 1;
        $SwitchMap$com$ss$android$notification$util$NotificationDataStatus[NotificationDataStatus.NO_NETWORK.ordinal()] = 2;
    }
}
