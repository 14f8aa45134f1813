/*
 * Joins the preload and reuse contracts and adds a callback for when preloading finishes.
 */
package com.bytedance.i18n.sdk.core.view_preloader.reuse;

/**
 * 预加载-复用Item.
 * <p>备注: 对于需要在预加载完成后执行一些工作的复用视图, 可继承本接口</p>
 */
public interface PreloadReusableView extends IPreloadAbleView, IReuseAbleView {
    /**
     * 视图完成预加载的回调
     */
    void onPreloadComplete();

    final class Defaults {
        /**
         * 重置复用视图; 同{@code IReuseAbleView.Defaults.resetView}
         *
         * @see IReuseAbleView.Defaults
         */
        public static void resetReuseView(PreloadReusableView view) {
            // Delegates to the empty IReuseAbleView helper, so this reset does nothing.
            IReuseAbleView.Defaults.resetView(view);
        }
    }
}
