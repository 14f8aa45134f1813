// Stand-in for the maker's utility library: a set of weakly held listeners (minified name).
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class c<T> implements Iterable<T> {
    private final Map<T, Boolean> items = Collections.synchronizedMap(new WeakHashMap<T, Boolean>());

    /** Adds the item. */
    public void a(T item) {
        if (item != null) {
            items.put(item, Boolean.TRUE);
        }
    }

    /** Removes the item. */
    public void b(T item) {
        if (item != null) {
            items.remove(item);
        }
    }

    @Override
    public Iterator<T> iterator() {
        List<T> copy;
        synchronized (items) {
            copy = new ArrayList<>(items.keySet());
        }
        return copy.iterator();
    }
}
