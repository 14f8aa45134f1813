/*
 * Five fixed values naming which user action started a search, with no state or behaviour.
 */
package com.bytedance.i18n.search.search.model;

public enum SearchActionSource {
    /**
     * 点前搜索
     */
    SEARCH_AUTO,

    /**
     * 点放大镜
     */
    SEARCH_ICON,

    /**
     * 点模型词
     */
    MODEL_WORD,

    /**
     * 点前搜索历史、热词和激励词
     */
    SEARCH_SUG,

    /**
     * 搜索纠错
     */
    SEARCH_CORRECT
}
