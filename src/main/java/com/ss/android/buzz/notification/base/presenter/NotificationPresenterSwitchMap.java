/*
 * Numbers the NotificationDataStatus constants a presenter's switch handles: NO_DATA as 1,
 * NO_NETWORK as 2 and SEVER_ERROR as 3.
 */
package com.ss.android.buzz.notification.base.presenter;

import com.ss.android.notification.util.NotificationDataStatus;

// Maps each data status to its case index for switch statements.
public final class NotificationPresenterSwitchMap {
    /**
     * Any constant not assigned in the static block keeps the default 0, which matches no case
     * label and so reaches the switch's default branch.
     */
    public static final int[] $SwitchMap$com$ss$android$notification$util$NotificationDataStatus = new int[NotificationDataStatus.values().length];

    static {
        $SwitchMap$com$ss$android$notification$util$NotificationDataStatus[NotificationDataStatus.NO_DATA.ordinal()] = 1;
        $SwitchMap$com$ss$android$notification$util$NotificationDataStatus[NotificationDataStatus.NO_NETWORK.ordinal()] = 2;
        $SwitchMap$com$ss$android$notification$util$NotificationDataStatus[NotificationDataStatus.SEVER_ERROR.ordinal()] = 3;
    }
}
