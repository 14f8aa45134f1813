package com.bytedance.i18n.sdk.core.view_preloader.global_reuse;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 预加载视图的回收监听器; 当容器视图(RecyclerView)回收视图时的回调
 */
public interface ViewRecycledListener {
    /**
     * 视图被回收时的回调
     *
     * @param holder 被回收的VH
     */
    void onViewRecycled(RecyclerView.ViewHolder holder);
}
