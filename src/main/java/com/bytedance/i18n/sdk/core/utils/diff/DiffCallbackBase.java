package com.bytedance.i18n.sdk.core.utils.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compares the list a RecyclerView shows with the one it is to show next: each {@link #update}
 * makes the last list the old one and the given list the new one, and {@link #calculateDiff()}
 * tells the adapter what changed between them.
 */
public abstract class DiffCallbackBase<T> extends DiffUtil.Callback {
    private List<T> oldList = Collections.emptyList();
    private List<T> newList = Collections.emptyList();

    public List<T> getOldList() {
        return oldList;
    }

    public List<T> getNewList() {
        return newList;
    }

    public List<T> oldItems() {
        return oldList;
    }

    public List<T> newItems() {
        return newList;
    }

    /** A copy of items becomes the new list, so later changes to items stay out of the comparison. */
    public DiffCallbackBase<T> update(List<? extends T> items) {
        oldList = newList;
        newList = items == null ? Collections.<T>emptyList() : new ArrayList<T>(items);
        return this;
    }

    public DiffCallbackBase<T> updateData(List<? extends T> items) {
        return update(items);
    }

    public DiffCallbackBase<T> map(List<? extends T> items) {
        return update(items);
    }

    public DiffUtil.DiffResult calculateDiff() {
        return DiffUtil.calculateDiff(this);
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }
}
