/*
 * Returns Kotlin's read-only empty list, so a caller must copy it before adding elements.
 */
package com.ss.android.buzz.settings.config;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DefaultStringListProvider {
    public List<String> createDefault() {
        return CollectionsKt.emptyList();
    }
}
