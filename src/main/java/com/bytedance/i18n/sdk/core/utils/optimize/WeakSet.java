/*
 * A set whose elements are the weak keys of a WeakHashMap, each mapped to one shared placeholder,
 * so an element drops out once nothing else references it. Null adds and removes are ignored.
 */
package com.bytedance.i18n.sdk.core.utils.optimize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class WeakSet<E> implements Iterable<E> {

    public final WeakHashMap<E, Object> items;
    public final Object placeholder;

    public WeakSet() {
        this.items = new WeakHashMap<>();
        this.placeholder = new Object();
    }

    public void clear() {
        this.items.clear();
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        // Copies the live keys into a list first, so callers iterate a snapshot that entries
        // cleared mid-loop can't disturb.
        List<E> res = new ArrayList<>(items.size());
        for (E item : items.keySet()) {
            if (item != null) {
                res.add(item);
            }
        }
        return res.iterator();
    }

    public void add(E item) {
        if (item == null) {
            int i = items.size();
            //  ignore
        } else {
            this.items.put(item, placeholder);
        }
    }

    public void remove(E item) {
        if (item == null) {
            int i = items.size();
            //  ignore
        } else {
            this.items.remove(item);
        }
    }
}
