/*
 * Returns a one-element default key list holding h5_prefetch_config, built anew on each call.
 */
package com.ss.android.buzz.settings.config;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PrefetchKeyProvider {

    public List<String> createDefault() {
        return CollectionsKt.listOf("h5_prefetch_config");
    }
}
