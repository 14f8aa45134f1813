package com.bytedance.i18n.sdk.core.view_preloader.config;

import android.app.Application;

import com.bytedance.i18n.sdk.core.view_preloader.factory.DefaultViewFactory;
import com.bytedance.i18n.sdk.core.view_preloader.factory.ViewFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预加载的配置信息契约
 */
public interface PreloadConfig {
    /**
     * Implemented by the host app. sendEvent may throw JSONException, so callers building params
     * must handle it.
     */
    Application getApplication();

    /**
     * 是否启用预加载
     * @return 是否启用
     */
    boolean isEnabled();

    /**
     * 返回通道号; 用于日志统计
     */
    String getChannel();

    /**
     * 返回App版本号; 用于日志统计
     */
    String getAppVersion();

    /**
     * 返回配置对象{@code ViewPreloadConfig}
     * @see ViewPreloadConfig
     */
    ViewPreloadConfig getConfig();

    /**
     * 日志打点
     * @param event 参考{@code PreloadEvents}
     * @param params 事件参数
     * @see PreloadEvents
     */
    void sendEvent(String event, JSONObject params) throws JSONException;

    /**
     * 错误打点
     */
    void reportError(Throwable throwable);

    /**
     * 返回预加载功能所用的{@code CoroutineScope}
     * @return CoroutineScope
     */
    CoroutineDispatcher getScope();

    /**
     * 返回预加载功能所用的后台{@code CoroutineScope}
     * @return CoroutineScope
     */
    CoroutineDispatcher getBackgroundScope();

    /**
     * 返回ViewFactory对象
     * @return ViewFactory
     */
    ViewFactory getViewFactory();

    /**
     *  静态内部类; 持有一些默认实现
     */
    final class Defaults {
        /**
         * 返回预加载功能所用的默认{@code ViewFactory}
         *
         * @return ViewFactory
         */
        public static ViewFactory defaultViewFactory(PreloadConfig config) {
            // The config argument is not read. Every caller gets the same shared
            // DefaultViewFactory instance.
            return (ViewFactory) DefaultViewFactory.INSTANCE;
        }

    }
}
