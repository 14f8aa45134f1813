/*
 * Supplies the lists that preload checks match views against: package prefixes, plus classes and
 * class names sorted into included, excluded, skipped and tracked groups. Defaults gives ready
 * bodies an implementation can return; each ignores its rules argument and returns Kotlin's empty
 * list, so an implementation that uses them adds nothing to that group.
 */
package com.bytedance.i18n.sdk.core.view_preloader.reuse.check;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 预加载检查规则;  通过包名前缀/类名两个维度, 添加{@code included, excluded, skipped, tracked}四个规则进行预加载检查
 */
public interface PreloadCheckRules {

    /**
     * 包名前缀
     */
    List<String> getPackagePrefixes();

    /**
     * 包含类
     */
    List<Class<?>> getIncludedClasses();

    /**
     * 排除类
     */
    List<Class<?>> getExcludedClasses();

    /**
     * 排除类名
     */
    List<String> getExcludedNames();

    /**
     * 跳过类
     */
    List<Class<?>> getSkippedClasses();

    /**
     * 跳过类名
     */
    List<String> getSkippedNames();

    /**
     * 追踪类
     */
    List<Class<?>> getTrackedClasses();

    /**
     * 追踪类名
     */
    List<String> getTrackedNames();

    /**
     * 静态内部类
     */
    final class Defaults {

        /**
         * 返回默认排除类
         *
         * @return 默认不添加
         */
        public static List<Class<?>> defaultExcludedClasses(PreloadCheckRules rules) {
            // Kotlin's emptyList is read-only, so a caller that tries to add to the result gets an
            // UnsupportedOperationException rather than a new entry.
            return CollectionsKt.emptyList();
        }

        /**
         * 返回默认排除类名
         *
         * @return 默认不添加
         */
        public static List<String> defaultExcludedNames(PreloadCheckRules rules) {
            return CollectionsKt.emptyList();
        }

        /**
         * <p>返回默认跳过类
         *
         * @return 默认不添加
         */
        public static List<Class<?>> defaultSkippedClasses(PreloadCheckRules rules) {
            return CollectionsKt.emptyList();
        }

        /**
         * <p>返回默认跳过类名
         *
         * @return 默认不添加
         */
        public static List<String> defaultSkippedNames(PreloadCheckRules rules) {
            return CollectionsKt.emptyList();
        }

        /**
         * <p>返回默认追踪类
         *
         * @return 默认不添加
         */
        public static List<Class<?>> defaultTrackedClasses(PreloadCheckRules rules) {
            // Tracked classes and names also default to empty lists.
            return CollectionsKt.emptyList();
        }

        /**
         * <p>返回默认追踪类名
         *
         * @return 默认不添加
         */
        public static List<String> defaultTrackedNames(PreloadCheckRules rules) {
            return CollectionsKt.emptyList();
        }

        /**
         * 默认不添加
         */
        public static List<String> defaultIgnoredNames(PreloadCheckRules rules) {
            return CollectionsKt.emptyList();
        }
    }
}
