package com.bytedance.i18n.sdk.core.view_preloader.reuse.inject;

import android.view.View;

/**
 * 复用字段注入器
 */
public interface ReuseFieldInjector {
    /**
     * 字段注入实现
     *
     * @param view 操作的目标视图
     * @throws IllegalAccessException 注入字段失败时抛出
     */
    void injectFields(View view) throws IllegalAccessException;
}
