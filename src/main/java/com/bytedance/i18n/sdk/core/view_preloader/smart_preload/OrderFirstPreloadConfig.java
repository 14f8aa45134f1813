/*
 * Per-key settings for order-first preloading as Gson maps them; unlike the frequency-first
 * settings it defaults to 100 collected entries and a minimum valid count of 2, and has no minimum
 * record time.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OrderFirstPreloadConfig {
	//最大收集条数
	@SerializedName("maxCollectCount")
	public int maxCollectCount = 100;
	@SerializedName("disAllowList")
	public List<String> disAllowList = CollectionsKt.emptyList();
	@SerializedName("minValidCount")
	public int minValidCount = 2;

	public final int getMaxCollectCount() {
		return this.maxCollectCount;
	}

	public final List<String> getDisAllowList() {
		return this.disAllowList;
	}

	public final int getMinValidCount() {
		return this.minValidCount;
	}
}
