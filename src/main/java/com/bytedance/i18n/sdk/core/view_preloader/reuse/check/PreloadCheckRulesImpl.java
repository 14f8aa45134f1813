/*
 * The PreloadCheckRules implementation bound through ServiceBinding: it names five package
 * prefixes, includes no classes, and takes every other list from PreloadCheckRules.Defaults, so
 * each of those is empty.
 */
package com.bytedance.i18n.sdk.core.view_preloader.reuse.check;

import com.bytedance.i18n.di.ServiceBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;

@ServiceBinding(value = PreloadCheckRules.class)
public final class PreloadCheckRulesImpl implements PreloadCheckRules {
    @Override
    public List<String> getPackagePrefixes() {
        // Builds a new fixed-size list from the array on each call, in the array's order.
        return CollectionsKt.listOf(new String[]{"android", "com.google", "com.facebook", "com.airbnb", "com.twitter"});
    }

    @Override
    public List<Class<?>> getIncludedClasses() {
        // No included classes, returned directly rather than through Defaults, which has no helper
        // for this list.
        return CollectionsKt.emptyList();
    }

    @Override
    public List<Class<?>> getExcludedClasses() {
        return PreloadCheckRules.Defaults.defaultExcludedClasses(this);
    }

    @Override
    public List<String> getExcludedNames() {
        return PreloadCheckRules.Defaults.defaultExcludedNames(this);
    }

    @Override
    public List<Class<?>> getSkippedClasses() {
        return PreloadCheckRules.Defaults.defaultSkippedClasses(this);
    }

    @Override
    public List<String> getSkippedNames() {
        return PreloadCheckRules.Defaults.defaultSkippedNames(this);
    }

    @Override
    public List<Class<?>> getTrackedClasses() {
        return PreloadCheckRules.Defaults.defaultTrackedClasses(this);
    }

    @Override
    public List<String> getTrackedNames() {
        return PreloadCheckRules.Defaults.defaultTrackedNames(this);
    }
}
