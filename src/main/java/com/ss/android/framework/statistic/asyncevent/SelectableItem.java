package com.ss.android.framework.statistic.asyncevent;

/**
 * A list entry that the user can select, shown by the row type given in viewType.
 */
public class SelectableItem {
    private transient boolean selected;
    private transient int viewType;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Whether the entry is ticked; the same state as isSelected. */
    public boolean isChecked() {
        return selected;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
