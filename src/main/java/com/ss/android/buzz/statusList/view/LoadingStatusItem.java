/*
 * Status list item with no payload; it passes null to StatusItem.
 */
package com.ss.android.buzz.statusList.view;

public final class LoadingStatusItem extends StatusItem {
    public LoadingStatusItem() {
        super(null);
    }
}
