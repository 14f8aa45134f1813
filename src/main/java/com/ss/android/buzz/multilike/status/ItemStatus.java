/*
 * Couples a multi-like item's status with an integer size for that status.
 */
package com.ss.android.buzz.multilike.status;

public interface ItemStatus {
    MultiLiteItemStatus getStatus();

    int getSize();
}
