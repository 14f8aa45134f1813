/*
 * Returns a default locale list holding the single string "br", built with Kotlin's listOf.
 */
package com.ss.android.buzz.settings.config;

import java.util.List;

public final class DefaultLocaleListFactory {
    public List<String> getDefaultLocales() {
        return kotlin.collections.CollectionsKt.listOf("br");
    }
}
