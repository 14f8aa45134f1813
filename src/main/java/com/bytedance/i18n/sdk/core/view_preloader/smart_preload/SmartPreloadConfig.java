/*
 * Thresholds used as the common frequency-first config in SmartPreloadSettings, mapped by Gson
 * from the serialized names; defaults are 20 records, 2 valid records, a rate of 0.5, 3 for both
 * recent-run counts and an empty per-key count map.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SmartPreloadConfig {
	//最大记录条数
	@SerializedName("maxRecord")
	public int maxRecordCount = 20;
	//最小有效条目数
	@SerializedName("minValidRecordCount")
	public int minValidRecordCount = 2;
	//最小预加载比例
	@SerializedName("minRate")
	public double minRate = 0.5D;
	//连续存在的最低次数
	@SerializedName("recentContinueExistMinNumber")
	public int recentContinueExistMinNumber = 3;
	//连续不存在的最低次数
	@SerializedName("recentContinueNotExistMinNumber")
	public int recentContinueNotExistMinNumber = 3;
	//每个key对应的预加载view数
	@SerializedName("preload_view_count")
	public final Map<String, Integer> preloadViewCountMap = new LinkedHashMap<String, Integer>();

    /**
     * Set to 10 by the constructor rather than an initializer; its JSON key matches the per-page
     * map in ViewPreloadConfig, but here it holds one int.
     */
    @SerializedName("max_preload_count")
    public final int maxPreloadCount;

	public final int getMaxRecordCount() {
		return this.maxRecordCount;
	}

	public final int getMinValidRecordCount() {
		return this.minValidRecordCount;
	}

	public final double getMinRate() {
		return this.minRate;
	}

	public final int getRecentContinueExistMinNumber() {
		return this.recentContinueExistMinNumber;
	}

	public final int getRecentContinueNotExistMinNumber() {
		return this.recentContinueNotExistMinNumber;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public final Map<String, Integer> getPreloadViewCountMap() {
		return this.preloadViewCountMap;
	}

	public final int getMaxPreloadCount() {
		return this.maxPreloadCount;
	}

	public SmartPreloadConfig() {
		maxPreloadCount = 10;
	}
}
