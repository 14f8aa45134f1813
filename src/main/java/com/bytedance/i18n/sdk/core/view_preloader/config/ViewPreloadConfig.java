/*
 * Holds the view preload settings that Gson maps from the JSON keys in each SerializedName; the
 * field initializers are the defaults kept when a key is absent, and the getters return the fields
 * as they are.
 */
package com.bytedance.i18n.sdk.core.view_preloader.config;

import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.SmartPreloadSettings;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewPreloadConfig {

	//是否开启预加载
	@SerializedName("enable_preload_view")
	public boolean enablePreloadView = true;

	/**
	 * Off unless the JSON turns it on.
	 */
	@SerializedName("enable_preload_view_for_android_q")
	public boolean enablePreloadViewForAndroidQ;

	@SerializedName("event_config")
	public EventConfig eventConfig = new EventConfig();

    /**
     * One preload thread unless configured otherwise.
     */
    @SerializedName("view_preload_thread_count")
    public int viewPreloadThreadCount = 1;

	//配置的key为pageName,value为该页面支持的最大缓存数量
	@SerializedName("max_preload_count")
	public final Map<String, Integer> maxPreloadCount = new LinkedHashMap<>();

    @SerializedName("enable_opt_assetmanager_lock")
    public boolean enableOptAssetManagerLock;

	/**
	 * Nested smart preload settings, keeping their own defaults when the JSON omits this object.
	 */
	@SerializedName("smart_preload_config")
	public final SmartPreloadSettings smartPreloadConfig = new SmartPreloadSettings();

	public final boolean isEnablePreloadView() {
		return this.enablePreloadView;
	}

	public final boolean isEnablePreloadViewForAndroidQ() {
		return this.enablePreloadViewForAndroidQ;
	}

	public final EventConfig getEventConfig() {
		return this.eventConfig;
	}

	public final int getViewPreloadThreadCount() {
		return this.viewPreloadThreadCount;
	}

	/**
	 * Returns the map itself, not a copy, so edits through it change this config.
	 */
	public final Map<String, Integer> getMaxPreloadCount() {
		return this.maxPreloadCount;
	}

	public final SmartPreloadSettings getSmartPreloadConfig() {
		return this.smartPreloadConfig;
	}

    public final boolean isEnableOptAssetManagerLock() {
        return this.enableOptAssetManagerLock;
    }

    /**
     * The task tag that launch preloading is grouped under, so that cancelling it drops the views
     * cached for the launch: the scene in which the main screen preloads its views.
     */
    public static String get() {
        // Same literal as PreloadEvents.Event.LAUNCH, held separately, so changing one leaves the
        // other as is.
        return "launch";
    }
}
