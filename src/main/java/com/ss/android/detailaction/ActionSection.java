package com.ss.android.detailaction;

import java.util.Collections;
import java.util.List;

/**
 * One row of an action panel: its items, and its column count, which picks the row's layout.
 */
public abstract class ActionSection {
    private final List<ActionItem> items;

    protected ActionSection(List<ActionItem> items) {
        this.items = items;
    }

    protected ActionSection() {
        this(Collections.<ActionItem>emptyList());
    }

    public List<ActionItem> getItems() {
        return items;
    }

    public abstract int getColumnCount();
}
