package com.ss.android.coremodel;

/**
 * The ids that name an item on the server: its group id, its item id and its aggregation type.
 */
public class ItemIdInfo {
    public long mGroupId;
    public long mItemId;
    public int mAggrType;

    public ItemIdInfo(long groupId) {
        this(groupId, 0L, 0);
    }

    public ItemIdInfo(long groupId, long itemId, int aggrType) {
        mGroupId = groupId;
        mItemId = itemId;
        mAggrType = aggrType;
    }
}
