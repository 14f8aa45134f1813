/*
 * Supplies the SELECTED status with a size from DimensionUtils.dpToPx(68), the largest argument
 * among the three status classes.
 */
package com.ss.android.buzz.multilike.status;

import com.ss.android.uilib.utils.DimensionUtils;

public final class SelectedStatusItem implements ItemStatus {
    /**
     * Computed when each instance is constructed and truncated to int. Both fields are final, so
     * an instance never changes.
     */
    public final int size = ((int) DimensionUtils.dpToPx(68));
    public final MultiLiteItemStatus status = MultiLiteItemStatus.SELECTED;

    @Override // com.ss.android.buzz.multilike.status.ItemStatus
    public int getSize() {
        return this.size;
    }

    @Override // com.ss.android.buzz.multilike.status.ItemStatus
    public MultiLiteItemStatus getStatus() {
        return this.status;
    }
}
