/*
 * Declares local settings stored under "smart_preload_local_setting" that keep two string-keyed
 * maps: frequency-first records as lists of ViewRecord lists, and order-first records as lists of
 * OrderFirstViewRecord.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload;

import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.ViewRecord;
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt.OrderFirstViewRecord;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;
import java.util.Map;

@SettingsKey(value = "smart_preload_local_setting")
public interface ISmartPreloadLocalSettings extends ILocalSettings {
	/**
	 * These two keys name both the storage entries and the cache entries in the implementation.
	 */
	static final String FREQUENCY_FIRST_INFLATE_VIEWS = "frequency_first_inflate_views";
	static final String ORDER_FIRST_INFLATE_VIEWS = "order_first_inflate_views";
	/**
	 * Companion holds only its own singleton and has no members.
	 */
	static final ISmartPreloadLocalSettings.Companion Companion = ISmartPreloadLocalSettings.Companion.INSTANCE;

	Map<String, List<List<ViewRecord>>> getFrequencyFirstInflateViews();

	Map<String, List<OrderFirstViewRecord>> getOrderFirstInflateViews();

	void setFrequencyFirstInflateViews(Map<String, List<List<ViewRecord>>> arg1);

	void setOrderFirstInflateViews(Map<String, List<OrderFirstViewRecord>> arg1);

	public static final class Companion {
		public static final Companion INSTANCE = new Companion();
	}
}
