package com.bytedance.i18n.sdk.core.utils.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collection;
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

    public DiffCallbackBase() {
    }

    /** Starts with items as the list shown. */
    public DiffCallbackBase(Collection<? extends T> items) {
        newList = new ArrayList<T>(items);
    }

    public List<T> getOldList() {
        return oldList;
    }

    public List<T> getNewList() {
        return newList;
    }

    public List<T> getOldData() {
        return oldList;
    }

    public List<T> getNewData() {
        return newList;
    }

    /** The list shown now, that is the old one. */
    public List<T> getCurrentList() {
        return oldList;
    }

    public List<T> oldList() {
        return oldList;
    }

    public List<T> newList() {
        return newList;
    }

    public List<T> oldItems() {
        return oldList;
    }

    public List<T> getOldItems() {
        return oldList;
    }

    public List<T> getNewItems() {
        return newList;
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

    public DiffCallbackBase<T> submitList(List<? extends T> items) {
        return update(items);
    }

    public DiffCallbackBase<T> updateData(List<? extends T> items) {
        return update(items);
    }

    public DiffCallbackBase<T> map(List<? extends T> items) {
        return update(items);
    }

    public DiffCallbackBase<T> withNewItems(List<? extends T> items) {
        return update(items);
    }

    public DiffCallbackBase<T> setNewList(List<? extends T> items) {
        return update(items);
    }

    public DiffCallbackBase<T> setNewItems(List<? extends T> items) {
        return update(items);
    }

    public DiffUtil.DiffResult calculateDiff() {
        return DiffUtil.calculateDiff(this);
    }

    /** Unless a subclass knows better, equal items are the same item with the same content. */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return areContentsTheSame(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        T oldItem = oldList.get(oldItemPosition);
        return oldItem == null ? newList.get(newItemPosition) == null : oldItem.equals(newList.get(newItemPosition));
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
