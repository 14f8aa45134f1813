/*
 * Persists two preload record maps as JSON strings in a SettingsStorage and keeps decoded copies
 * in a cache. Getters return the cached map if present, otherwise decode from storage and cache
 * the result only if no setter ran meanwhile. Setters clear the cache, write the JSON, apply it,
 * and bump a generation counter under the cache lock.
 */
package com.bytedance.i18n.sdk.core.view_preloader.smart_preload;

import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.ViewRecord;
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt.OrderFirstViewRecord;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ISmartPreloadLocalSettings$$Impl implements ISmartPreloadLocalSettings {
	/**
	 * One Gson is shared by all instances; a Gson instance may be used from several threads.
	 */
	public static final Gson GSON = new Gson();
	public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
	/**
	 * Raised by every setter that has storage; a getter compares it with the value read at entry.
	 * Example: a getter reads 0, a setter writes and bumps it to 1, and the getter's older decode
	 * is returned but not cached.
	 */
	private volatile int mConfigGeneration;
	public SettingsStorage mStorage;
	public final InstanceCreator mInstanceCreator;
	public ISmartPreloadLocalSettings$$Impl(SettingsStorage storage){
		// Returns null for every type asked for.
		this.mInstanceCreator = new InstanceCreator(){
			@Override
			public <T> T create(Class<T> type){
				return null;
			}
		};
		this.mStorage = storage;
	}

	@Override
	public Map<String, List<List<ViewRecord>>> getFrequencyFirstInflateViews(){
			int generation = mConfigGeneration;
			Map<String, List<List<ViewRecord>>> instance = null;
		    if (mCachedSettings.containsKey(FREQUENCY_FIRST_INFLATE_VIEWS)) {
                Object cachedValue = mCachedSettings.get(FREQUENCY_FIRST_INFLATE_VIEWS);
                instance = (Map<String, List<List<ViewRecord>>>)cachedValue;
            } else {
                // Without storage or a stored entry the getter returns null and caches nothing.
                if (mStorage != null && mStorage.contains(FREQUENCY_FIRST_INFLATE_VIEWS)) {
                  String json = mStorage.getString(FREQUENCY_FIRST_INFLATE_VIEWS);
                  // Malformed JSON is printed and yields null, which is not cached, so each later
                  // call decodes again.
                  try {
                     instance = (Map<String, List<List<ViewRecord>>>)GSON.fromJson(json, new TypeToken<Map<String, List<List<ViewRecord>>>>(){}.getType());
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                }

                if (instance != null) {
                    // Locks with the setters so the generation check and the put can't interleave
                    // with a bump.
                    synchronized (mCachedSettings) {
                        if (generation == mConfigGeneration) {
                            mCachedSettings.put(FREQUENCY_FIRST_INFLATE_VIEWS, instance);
                        }
                    }
                }
            }
		    return instance;
	}

	@Override
	public Map<String, List<OrderFirstViewRecord>> getOrderFirstInflateViews(){
			int generation = mConfigGeneration;
			Map<String, List<OrderFirstViewRecord>> instance = null;
		    if (mCachedSettings.containsKey(ORDER_FIRST_INFLATE_VIEWS)) {
                Object cachedValue = mCachedSettings.get(ORDER_FIRST_INFLATE_VIEWS);
                instance = (Map<String, List<OrderFirstViewRecord>>)cachedValue;
            } else {
                if (mStorage != null && mStorage.contains(ORDER_FIRST_INFLATE_VIEWS)) {
                  String json = mStorage.getString(ORDER_FIRST_INFLATE_VIEWS);
                  try {
                     instance = (Map<String, List<OrderFirstViewRecord>>)GSON.fromJson(json, new TypeToken<Map<String, List<OrderFirstViewRecord>>>(){}.getType());
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                }

                if (instance != null) {
                    synchronized (mCachedSettings) {
                        if (generation == mConfigGeneration) {
                            mCachedSettings.put(ORDER_FIRST_INFLATE_VIEWS, instance);
                        }
                    }
                }
            }
		    return instance;
	}

	@Override
	public void setFrequencyFirstInflateViews(Map<String, List<List<ViewRecord>>> frequencyFirstInflateViews){
		// Cleared first and again under the lock after writing, so a value a getter cached between
		// the two is dropped too; without storage only the cache is cleared.
		mCachedSettings.remove(FREQUENCY_FIRST_INFLATE_VIEWS);
		if (mStorage != null) {
			// A null map is written as the JSON text null, which later reads back as null.
			mStorage.putString(FREQUENCY_FIRST_INFLATE_VIEWS, GSON.toJson(frequencyFirstInflateViews));
			mStorage.apply();
			synchronized (mCachedSettings) {
				mConfigGeneration++;
				mCachedSettings.remove(FREQUENCY_FIRST_INFLATE_VIEWS);
			}
		}
	}
	@Override
	public void setOrderFirstInflateViews(Map<String, List<OrderFirstViewRecord>> orderFirstInflateViews){
		mCachedSettings.remove(ORDER_FIRST_INFLATE_VIEWS);
		if (mStorage != null) {
			mStorage.putString(ORDER_FIRST_INFLATE_VIEWS, GSON.toJson(orderFirstInflateViews));
			mStorage.apply();
			synchronized (mCachedSettings) {
				mConfigGeneration++;
				mCachedSettings.remove(ORDER_FIRST_INFLATE_VIEWS);
			}
		}
	}

}
