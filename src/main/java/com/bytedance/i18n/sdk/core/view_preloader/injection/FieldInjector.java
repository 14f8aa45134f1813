package com.bytedance.i18n.sdk.core.view_preloader.injection;

import android.view.View;

/**
 * 字段注入器. 用于在预加载阶段获取到视图后, 为视图的指定字段注入一些实例或对象.
 */
public interface FieldInjector {
    /**
     * 字段注入实现
     * @param view 操作的目标视图
     * @throws IllegalAccessException 注入字段失败时抛出
     */
    void injectFields(View view) throws IllegalAccessException;
}
