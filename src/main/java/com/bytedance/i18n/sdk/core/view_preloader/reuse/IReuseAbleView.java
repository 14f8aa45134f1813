/*
 * Views that reset their own state in onReuse; the default resetView helper does nothing.
 */
package com.bytedance.i18n.sdk.core.view_preloader.reuse;

/**
 * 可复用视图;  契约接口
 */
public interface IReuseAbleView {
    /**
     * 重置视图;  <strong>务必确保每一个所需复位的字段都实现合理的复位操作</strong>
     */
    void onReuse();

    final class Defaults {
        public static void resetView(IReuseAbleView view) {
        }
    }
}
