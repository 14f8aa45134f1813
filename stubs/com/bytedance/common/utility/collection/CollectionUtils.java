// Stand-in for the maker's utility library: collection checks.
package com.bytedance.common.utility.collection;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) { return collection == null || collection.isEmpty(); }
}
