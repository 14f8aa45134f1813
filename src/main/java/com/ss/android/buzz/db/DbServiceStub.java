/*
 * Empty DbService implementation whose static getRequiredConverters always returns an empty list.
 */
package com.ss.android.buzz.db;

import java.util.Collections;
import java.util.List;

public final class DbServiceStub implements DbService {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
