/*
 * Root of the smart preload settings: per-key maps of order-first and frequency-first configs, one
 * common frequency-first config, and an on switch that defaults to true.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SmartPreloadSettings {

	/**
	 * Keys absent from these maps have no entry here, so lookups for them return null.
	 */
	@SerializedName("order_first_preload_config")
	public final Map<String, OrderFirstPreloadConfig> orderFirstPreloadConfig = new LinkedHashMap<String, OrderFirstPreloadConfig>();

	@SerializedName("frequency_first_preload_config")
	public final Map<String, FrequencyFirstPreloadConfig> frequencyFirstPreloadConfig = new LinkedHashMap<String, FrequencyFirstPreloadConfig>();

	/**
	 * Starts as a SmartPreloadConfig with its own defaults.
	 */
	@SerializedName("frequency_first_preload_common_config")
	public SmartPreloadConfig frequencyFirstPreloadCommonConfig = new SmartPreloadConfig();

	@SerializedName("enable")
	public boolean enable = true;

	public final Map<String, OrderFirstPreloadConfig> getOrderFirstPreloadConfig() {
		return this.orderFirstPreloadConfig;
	}

	public final Map<String, FrequencyFirstPreloadConfig> getFrequencyFirstPreloadConfig() {
		return this.frequencyFirstPreloadConfig;
	}

	public final SmartPreloadConfig getFrequencyFirstPreloadCommonConfig() {
		return this.frequencyFirstPreloadCommonConfig;
	}

	public final boolean isEnable() {
		return this.enable;
	}
}
