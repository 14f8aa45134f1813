/*
 * Returns a new list of eight language codes on each call, in a fixed order with en last.
 */
package com.ss.android.buzz.settings.config;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LanguageListProvider {
    public List<String> createDefault() {
        return CollectionsKt.listOf("hi", "kn", "ml", "mr", "pa", "ta", "te", "en");
    }
}
