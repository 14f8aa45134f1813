package com.bytedance.i18n.sdk.core.view_preloader.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 接口, 本质上只需一个将xml id转换为实际View对象的方法inflate即可
 *
 * <p>匹配的输入: 待inflate的视图对应的xml布局资源文件id, 根布局(即父布局, 如果有)</p>
 * <p>匹配的输出: 一个实际view, 类型为{@code View}</p>
 */
public interface ViewFactory {
    /**
     * 生成View
     *
     * @param context  used for view construction
     * @param parent   as view parent
     * @param resource to be inflated
     * @return View object
     */
    View inflate(Context context, ViewGroup parent, int resource, boolean isPreLoadMode);
}
