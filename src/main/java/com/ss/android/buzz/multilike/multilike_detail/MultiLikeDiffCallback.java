/*
 * Drives list diffing for multi-like detail items by delegating identity to each item's
 * isSameItem; the old and new lists come from the base class.
 */
package com.ss.android.buzz.multilike.multilike_detail;

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase;
import com.ss.android.buzz.multilike.multilike_detail.model.MultiLikeDetailItem;

public final class MultiLikeDiffCallback extends DiffCallbackBase<MultiLikeDetailItem> {
    public MultiLikeDiffCallback() {
        super();
    }

    @Override // com.bytedance.i18n.sdk.core.utils.ui.DiffCallbackBase
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Looks up each position in its own list and asks the old item to compare itself with the
        // new one.
        return getOldList().get(oldItemPosition).isSameItem(getNewList().get(newItemPosition));
    }

    @Override // com.bytedance.i18n.sdk.core.utils.ui.DiffCallbackBase
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Returns true for every pair, so items matched as the same are never reported as changed
        // in content.
        return true;
    }
}
