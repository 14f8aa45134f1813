/*
 * Supplies the UNSELECTED status with a size from DimensionUtils.dpToPx(32), the smallest argument
 * among the three status classes.
 */
package com.ss.android.buzz.multilike.status;

import com.ss.android.uilib.utils.DimensionUtils;

public final class UnselectedStatusItem implements ItemStatus {
    /**
     * getSize returns this field directly, so callers get the same truncated int on every call.
     */
    public final int size = ((int) DimensionUtils.dpToPx(32));
    public final MultiLiteItemStatus status = MultiLiteItemStatus.UNSELECTED;

    @Override // com.ss.android.buzz.multilike.status.ItemStatus
    public int getSize() {
        return this.size;
    }

    @Override // com.ss.android.buzz.multilike.status.ItemStatus
    public MultiLiteItemStatus getStatus() {
        return this.status;
    }
}
