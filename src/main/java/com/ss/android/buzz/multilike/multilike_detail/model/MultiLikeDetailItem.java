/*
 * Item contract for multi-like detail lists: identity comparison through isSameItem.
 */
package com.ss.android.buzz.multilike.multilike_detail.model;

public interface MultiLikeDetailItem {
    boolean isSameItem(MultiLikeDetailItem multiLikeDetailItem);
}
