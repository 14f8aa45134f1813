/*
 * Supplies the default intercept rules, an empty list, used when no stored rules can be read.
 */
package com.bytedance.i18n.foundation.init_gecko.setting;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OfflineInterceptRulesProvider {
    public List<String> getRules() {
        return CollectionsKt.emptyList();
    }
}
