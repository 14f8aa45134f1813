/*
 * Status list item with no payload; it passes null to the StatusItem constructor.
 */
package com.ss.android.buzz.statusList.view;

public final class EmptyStatusItem extends StatusItem {
    public EmptyStatusItem() {
        super(null);
    }
}
