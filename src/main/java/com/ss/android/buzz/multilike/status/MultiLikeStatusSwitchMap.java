/*
 * Gives switch statements over MultiLiteItemStatus a fixed case number for each constant, filled
 * in by ordinal when the class initializes.
 */
package com.ss.android.buzz.multilike.status;

// Maps each status to its case index for switch statements.
public final class MultiLikeStatusSwitchMap {
    /**
     * The array is sized to the enum's constant count and indexed by ordinal, so reordering the
     * enum still leaves SELECTED at 1, NORMAL at 2 and UNSELECTED at 3.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$multilike$status$MultiLiteItemStatus = new int[MultiLiteItemStatus.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$multilike$status$MultiLiteItemStatus[MultiLiteItemStatus.SELECTED.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$multilike$status$MultiLiteItemStatus[MultiLiteItemStatus.NORMAL.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$multilike$status$MultiLiteItemStatus[MultiLiteItemStatus.UNSELECTED.ordinal()] = 3;
    }
}
