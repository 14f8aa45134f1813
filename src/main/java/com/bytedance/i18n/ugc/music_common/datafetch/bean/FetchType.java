package com.bytedance.i18n.ugc.music_common.datafetch.bean;

/**
 * 拉取音乐列表的模式
 */
public enum FetchType {
    /**
     * Lookups use ordinals, so new modes change the size of FetchTypeSwitchMap.
     */
    NORMAL_FETCH, // 表示普通拉取数据
    LOAD_MORE, // 表示加载更多音乐
    FORCE_FRESH // 表示强制刷新
}
