package com.bytedance.i18n.sdk.core.view_preloader.global_reuse;

/**
 * 复用回调; 在视图布局复用时调用.
 */
public interface ReuseCallback {
    /**
     * 视图布局复用时的回调
     *
     * @param reuseId 复用id
     */
    void onReuse(long reuseId);
}
