/*
 * Lists the three display states a multi-like item can be in.
 */
package com.ss.android.buzz.multilike.status;

public enum MultiLiteItemStatus {
    SELECTED,
    NORMAL,
    UNSELECTED
}
