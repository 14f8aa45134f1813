/*
 * Supplies the fallback event blacklist, which is always an empty list.
 */
package com.bytedance.i18n.init_applog.settings;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DefaultBlacklistProvider {
    public List<String> getDefaultBlacklist() {
        return CollectionsKt.emptyList();
    }
}
