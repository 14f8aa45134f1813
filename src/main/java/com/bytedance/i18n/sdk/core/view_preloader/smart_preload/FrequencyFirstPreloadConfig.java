/*
 * Per-key settings for frequency-first preloading as Gson maps them; absent JSON keys keep the
 * defaults of 30 collected entries, no disallowed names, a minimum valid count of 1 and a minimum
 * record time of 60000.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FrequencyFirstPreloadConfig {
	//最大收集条数
	@SerializedName("maxCollectCount")
	public int maxCollectCount = 30;
	@SerializedName("disAllowList")
	public List<String> disAllowList = CollectionsKt.emptyList();
	@SerializedName("minValidCount")
	public int minValidCount = 1;
	@SerializedName("minRecordTime")
	public long minRecordTime = 60000L;

	public final int getMaxCollectCount() {
		return this.maxCollectCount;
	}

	public final List<String> getDisAllowList() {
		return this.disAllowList;
	}

	public final int getMinValidCount() {
		return this.minValidCount;
	}

	public final long getMinRecordTime() {
		return this.minRecordTime;
	}
}
