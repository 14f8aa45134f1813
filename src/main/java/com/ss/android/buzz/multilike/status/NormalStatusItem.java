/*
 * Supplies the NORMAL status with a size computed once per instance from
 * DimensionUtils.dpToPx(42).
 */
package com.ss.android.buzz.multilike.status;

import com.ss.android.uilib.utils.DimensionUtils;

public final class NormalStatusItem implements ItemStatus {
    /**
     * The cast to int drops any fraction of the returned value. This 42 sits between the
     * unselected 32 and the selected 68.
     */
    public final int size = ((int) DimensionUtils.dpToPx(42));
    public final MultiLiteItemStatus status = MultiLiteItemStatus.NORMAL;

    @Override // com.ss.android.buzz.multilike.status.ItemStatus
    public MultiLiteItemStatus getStatus() {
        return this.status;
    }

    @Override // com.ss.android.buzz.multilike.status.ItemStatus
    public int getSize() {
        return this.size;
    }
}
