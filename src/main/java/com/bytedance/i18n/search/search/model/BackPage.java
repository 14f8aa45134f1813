package com.bytedance.i18n.search.search.model;

/**
 * 搜索结果页关闭情况
 */
public enum BackPage {
    /**前搜索页*/
    PRE_SEARCH,
    /**sug*/
    SUG,
    /**搜索页*/
    SEARCH_RESULT,
    /**关闭页面（搜索词）*/
    CLOSE_ACTIVITY;
}
