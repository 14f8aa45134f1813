/*
 * Holds the video launch settings. updateSettings copies each recognised key of an incoming
 * settings JSON into mStorage, and the getters read those keys back: primitives directly, object
 * values by parsing their stored JSON text with Gson. Parsed objects are cached in
 * mCachedSettings. updateSettings evicts the keys it rewrites and bumps mConfigGeneration under
 * the mCachedSettings lock. Four object getters cache only if the generation they captured is
 * still current, so a parse that began before an update is not kept. Every getter first marks its
 * key exposed, and the network-quality config is also pinned in mStickySettings after its first
 * read.
 */
package com.ss.android.buzz.video.settings;

import com.bytedance.i18n.sdk.standard.video.player.config.VideoEngineOptions;
import com.bytedance.i18n.sdk.standard.video.player.config.VideoEngineValueConfig;
import com.bytedance.i18n.videoframework.dataloader.DataLoaderConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.video.settings.model.VideoNetworkQualityConfig;
import com.ss.android.buzz.video.settings.model.VideoNetworkQualityConfigDefault;
import com.ss.android.buzz.video.settings.model.VideoPlayerOptionAbConfig;
import com.ss.android.buzz.video.settings.model.VideoPlayerOptionAbConfigDefault;
import com.ss.android.buzz.video.settings.model.VideoTTOptionCopy;
import com.ss.android.buzz.video.settings.model.VideoTTOptionCopyDefault;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IVideoLaunchSettings$$Impl implements IVideoLaunchSettings {
	public SettingsStorage mStorage;
	/**
	 * Compared with the version stored under this settings' SpHolder key. When updateSettings is
	 * called with null, a mismatch makes it reload settings data from the cache factory.
	 */
	public static final int VERSION = 564529301;
	public static final Gson GSON = new Gson();
	/**
	 * Values here are returned for the life of this object once read. Only
	 * getVideoNetworkQualityConfig uses it, and updateSettings never clears it.
	 */
	public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
	public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
	/**
	 * Parsed objects keyed by setting name. A ConcurrentHashMap rejects nulls, so no value here is
	 * null. The map is also the lock that guards generation bumps and guarded cache writes.
	 */
	public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
	/**
	 * Incremented by updateSettings under the mCachedSettings lock. Guarded getters capture it
	 * before parsing and skip caching if it has changed by the time they store.
	 */
	private volatile int mConfigGeneration;

	public IVideoLaunchSettings$$Impl(SettingsStorage storage) {
		this.mStorage = storage;
		mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
		// Every use of iEnsure below checks it for null before reporting.
		iEnsure = ServiceManager.getService(IEnsure.class);
	}

	/**
	 * Builds one of the three Default classes on request from SettingsMigrationFactory.obtain and
	 * returns null for any other type. The getters use the resulting objects as fallbacks.
	 */
	public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == VideoPlayerOptionAbConfigDefault.class) {
                return (T) new VideoPlayerOptionAbConfigDefault();
            }
            if (type == VideoTTOptionCopyDefault.class) {
                return (T) new VideoTTOptionCopyDefault();
            }
            if (type == VideoNetworkQualityConfigDefault.class) {
                return (T) new VideoNetworkQualityConfigDefault();
            }
            return null;
        }
    };
	public ExposedManager mExposedManager;
	public IEnsure iEnsure;

	/**
	 * Takes new data, or with null decides whether to reload the cached settings data itself. It
	 * then copies the keys present into mStorage, evicts their cached objects and saves the data's
	 * token. Keys absent from the JSON keep their stored values.
	 */
	@Override
	public void updateSettings(SettingsData settingsData) {
		SettingsSpHolder settingsSpHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // A version mismatch forces a reload. In the non-one-SP mode the new VERSION is always
            // recorded. In one-SP mode, or when checking the mode throws, it is recorded only if
            // data was read, so a failed read is retried next time.
            if (VERSION != settingsSpHolder.getVersion("launch_opt_settings_com.ss.android.buzz.video.settings.IVideoLaunchSettings")) {
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).readSettingsData("");
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            settingsSpHolder.setVersion("launch_opt_settings_com.ss.android.buzz.video.settings.IVideoLaunchSettings", VERSION);
                        }
                    } else {
                        settingsSpHolder.setVersion("launch_opt_settings_com.ss.android.buzz.video.settings.IVideoLaunchSettings", VERSION);
                    }
                } catch (Throwable e) {
                    if (settingsData != null) {
                        settingsSpHolder.setVersion("launch_opt_settings_com.ss.android.buzz.video.settings.IVideoLaunchSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (settingsSpHolder.isTokenChanged("launch_opt_settings_com.ss.android.buzz.video.settings.IVideoLaunchSettings", "")) {
                // The version matches but the stored token differs, so the cached data is re-read.
                settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).readSettingsData("");
            } else {
                try {
                    // Same version and token: in one-SP mode the cached data is read once, and
                    // markMigratedToOneSp stops later calls from repeating that read.
                    if (settingsData == null && mExposedManager.isUseOneSpForAppSettings()) {
                        if (!settingsSpHolder.isMigratedToOneSp("launch_opt_settings_com.ss.android.buzz.video.settings.IVideoLaunchSettings")) {
                            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).readSettingsData("");
                            settingsSpHolder.markMigratedToOneSp("launch_opt_settings_com.ss.android.buzz.video.settings.IVideoLaunchSettings");
                        }
                    }
                } catch (Throwable e) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }

		// Without storage nothing is written and no token is saved.
		if (settingsData != null && mStorage != null) {
			JSONObject jsonObject = settingsData.getSettingsJson();
			if (jsonObject != null) {
				if (jsonObject.has("video_engine_options")) {
					// optString turns a nested JSON object into its JSON text, which the matching
					// getter later parses with Gson.
					mStorage.putString("video_engine_options", jsonObject.optString("video_engine_options"));
					// Evicting here makes a read after this point reparse from storage instead of
					// returning the old object.
					mCachedSettings.remove("video_engine_options");
				}
				if (jsonObject.has("video_player_option_ab_config")) {
					mStorage.putString("video_player_option_ab_config", jsonObject.optString("video_player_option_ab_config"));
					mCachedSettings.remove("video_player_option_ab_config");
				}
				if (jsonObject.has("video_tt_option_copy")) {
					mStorage.putString("video_tt_option_copy", jsonObject.optString("video_tt_option_copy"));
					mCachedSettings.remove("video_tt_option_copy");
				}
				if (jsonObject.has("video_logger_new_enable")) {
					mStorage.putBoolean("video_logger_new_enable", SettingsJsonReader.optBoolean(jsonObject, "video_logger_new_enable"));
				}
				if (jsonObject.has("data_loader_options")) {
					mStorage.putString("data_loader_options", jsonObject.optString("data_loader_options"));
					mCachedSettings.remove("data_loader_options");
				}
				if (jsonObject.has("video_play_stall_time")) {
					// Primitive settings are read straight from storage by their getters, so they
					// have no cache entry to evict.
					mStorage.putInt("video_play_stall_time", jsonObject.optInt("video_play_stall_time"));
				}
				if (jsonObject.has("android_video_rate_manual")) {
					mStorage.putBoolean("android_video_rate_manual", SettingsJsonReader.optBoolean(jsonObject, "android_video_rate_manual"));
				}
				if (jsonObject.has("video_default_resolution_wifi")) {
					mStorage.putInt("video_default_resolution_wifi", jsonObject.optInt("video_default_resolution_wifi"));
				}
				if (jsonObject.has("video_engine_value_config")) {
					mStorage.putString("video_engine_value_config", jsonObject.optString("video_engine_value_config"));
					mCachedSettings.remove("video_engine_value_config");
				}
				if (jsonObject.has("video_network_quality_config")) {
					mStorage.putString("video_network_quality_config", jsonObject.optString("video_network_quality_config"));
					mCachedSettings.remove("video_network_quality_config");
				}
			}
			// Commits the batch of puts before the locked eviction, so a getter that reparses
			// afterwards sees the new strings.
			mStorage.apply();
			if (jsonObject != null) {
				// The second eviction and the generation bump cover a getter that parsed the old
				// string and is about to cache it. Example: a getter captures generation 4, this
				// block raises it to 5, and that getter's put is dropped.
				// video_network_quality_config is not evicted again here; its getter returns its
				// mStickySettings copy regardless.
				synchronized (mCachedSettings) {
					mConfigGeneration++;
					if (jsonObject.has("video_engine_options")) {
						mCachedSettings.remove("video_engine_options");
					}
					if (jsonObject.has("video_player_option_ab_config")) {
						mCachedSettings.remove("video_player_option_ab_config");
					}
					if (jsonObject.has("video_tt_option_copy")) {
						mCachedSettings.remove("video_tt_option_copy");
					}
					if (jsonObject.has("data_loader_options")) {
						mCachedSettings.remove("data_loader_options");
					}
					if (jsonObject.has("video_engine_value_config")) {
						mCachedSettings.remove("video_engine_value_config");
					}
				}
			}
			// The token is saved even when the JSON is null.
			settingsSpHolder.saveToken("launch_opt_settings_com.ss.android.buzz.video.settings.IVideoLaunchSettings", settingsData.getToken());
		}
	}

	/**
	 * Stored flag, or false when the key was never written.
	 */
	@Override
	public boolean getVideoBitrateManualEnable() {
		String key = "android_video_rate_manual";
		boolean value = false;
		mExposedManager.markExposed(key);
		if (mStorage != null && mStorage.contains(key)) {
			value = mStorage.getBoolean(key);
		}
		return value;
	}

	/**
	 * Stored count, or 3 until an update containing video_play_stall_time has been stored.
	 */
	@Override
	public int getVideoBitrateMaxStallCount() {
		String key = "video_play_stall_time";
		int value = 3;
		mExposedManager.markExposed(key);
		if (mStorage != null && mStorage.contains(key)) {
			value = mStorage.getInt(key);
		}
		return value;
	}

	/**
	 * Stored value, or 540 when the key is absent.
	 */
	@Override
	public int getVideoDefaultResolutionWifi() {
		String key = "video_default_resolution_wifi";
		int value = 540;
		mExposedManager.markExposed(key);
		if (mStorage != null && mStorage.contains(key)) {
			value = mStorage.getInt(key);
		}
		return value;
	}

	/**
	 * Stored flag, or false when absent.
	 */
	@Override
	public boolean getVideoLoggerNewEnable() {
		String key = "video_logger_new_enable";
		boolean value = false;
		mExposedManager.markExposed(key);
		if (mStorage != null && mStorage.contains(key)) {
			value = mStorage.getBoolean(key);
		}
		return value;
	}

	/**
	 * Returns the cached object, or else parses the stored JSON text. The result is null when the
	 * key is absent or parsing throws. A null result is not cached, so later calls reparse each
	 * time.
	 */
	@Override
	public VideoEngineOptions getVideoEngineOptions() {
		int generation = mConfigGeneration;
		String key = "video_engine_options";
		mExposedManager.markExposed(key);
		VideoEngineOptions value;
		if (mCachedSettings.containsKey(key)) {
			value = (VideoEngineOptions) mCachedSettings.get(key);
		} else {
			value = null;
			if (mStorage != null && mStorage.contains(key)) {
				String value_ = mStorage.getString(key);
				try {
					value = GSON.fromJson(value_, new TypeToken<VideoEngineOptions>() {}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (value != null) {
				synchronized (mCachedSettings) {
					// Skips caching if updateSettings ran after generation was captured, since the
					// parsed value may come from the replaced string.
					if (generation == mConfigGeneration) {
						mCachedSettings.put(key, value);
					}
				}
			}
		}
		return value;
	}

	/**
	 * Same cache, generation and null handling as getVideoEngineOptions.
	 */
	@Override
	public VideoEngineValueConfig getVideoEngineValueConfig() {
		int generation = mConfigGeneration;
		String key = "video_engine_value_config";
		mExposedManager.markExposed(key);
		VideoEngineValueConfig value;
		if (mCachedSettings.containsKey(key)) {
			value = (VideoEngineValueConfig) mCachedSettings.get(key);
		} else {
			value = null;
			if (mStorage != null && mStorage.contains(key)) {
				String value_ = mStorage.getString(key);
				try {
					value = GSON.fromJson(value_, new TypeToken<VideoEngineValueConfig>() {}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (value != null) {
				synchronized (mCachedSettings) {
					if (generation == mConfigGeneration) {
						mCachedSettings.put(key, value);
					}
				}
			}
		}
		return value;
	}

	/**
	 * Unlike the plain object getters, this falls back to a VideoPlayerOptionAbConfigDefault
	 * instance when no usable value is found, and reports unexpected nulls through iEnsure.
	 */
	@Override
	public VideoPlayerOptionAbConfig getVideoPlayerOptionAbConfig() {
		int generation = mConfigGeneration;
		String key = "video_player_option_ab_config";
		VideoPlayerOptionAbConfig value = null;
		mExposedManager.markExposed(key);
		if (mCachedSettings.containsKey(key)) {
			value = (VideoPlayerOptionAbConfig) mCachedSettings.get(key);
		    // A concurrent eviction between containsKey and get can make get return null, since
		    // the map holds no nulls; the default instance covers that gap.
		    if (value == null) {
                value = SettingsMigrationFactory.obtain(VideoPlayerOptionAbConfigDefault.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null video_player_option_ab_config");
                }
            }
		} else {
			if (mStorage != null && mStorage.contains(key)) {
				String value_ = mStorage.getString(key);
				try {
					value = GSON.fromJson(value_, new TypeToken<VideoPlayerOptionAbConfig>() {}.getType());
				} catch (Exception e) {
                    value = SettingsMigrationFactory.obtain(VideoPlayerOptionAbConfigDefault.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value_);
                    }
					e.printStackTrace();
				}
			} else {
				// A missing key is an expected case, so the default is built and cached without a
				// report.
				value = SettingsMigrationFactory.obtain(VideoPlayerOptionAbConfigDefault.class, mInstanceCreator).create();
			}
			if (value != null) {
				synchronized (mCachedSettings) {
					if (generation == mConfigGeneration) {
						mCachedSettings.put(key, value);
					}
				}
			} else {
                // Reached when parsing gave null without throwing, or the default itself was null.
                // The fallback is returned but not cached.
                value = SettingsMigrationFactory.obtain(VideoPlayerOptionAbConfigDefault.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = video_player_option_ab_config");
                }
            }
		}
		return value;
	}

	/**
	 * Same pattern as getVideoEngineOptions: null on absence or parse failure, and that null is
	 * never cached.
	 */
	@Override
	public DataLoaderConfig getDataLoaderOptions() {
		int generation = mConfigGeneration;
		String key = "data_loader_options";
		mExposedManager.markExposed(key);
		DataLoaderConfig value;
		if (mCachedSettings.containsKey(key)) {
			value = (DataLoaderConfig) mCachedSettings.get(key);
		} else {
			value = null;
			if (mStorage != null && mStorage.contains(key)) {
				String value_ = mStorage.getString(key);
				try {
					value = GSON.fromJson(value_, new TypeToken<DataLoaderConfig>() {}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (value != null) {
				synchronized (mCachedSettings) {
					if (generation == mConfigGeneration) {
						mCachedSettings.put(key, value);
					}
				}
			}
		}
		return value;
	}

	/**
	 * Checks mStickySettings first, so after the first resolved read the same object is returned
	 * for the life of this instance, even after updateSettings stores a new string. Below that, it
	 * follows the fallback rules of getVideoTTOptionCopy but caches without a generation check.
	 */
	@Override
	public VideoNetworkQualityConfig getVideoNetworkQualityConfig() {
		String key = "video_network_quality_config";
		VideoNetworkQualityConfig value = null;
		mExposedManager.markExposed(key);
		if (mStickySettings.containsKey(key)) {
			value = (VideoNetworkQualityConfig) mStickySettings.get(key);
		} else {
			if (mCachedSettings.containsKey(key)) {
				value = (VideoNetworkQualityConfig) mCachedSettings.get(key);
                // Null here means the entry was evicted between containsKey and get.
                if (value == null) {
                    value = SettingsMigrationFactory.obtain(VideoNetworkQualityConfigDefault.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null video_network_quality_config");
                    }
                }
			} else {
				if (mStorage != null && mStorage.contains(key)) {
					String value_ = mStorage.getString(key);
					try {
						value = GSON.fromJson(value_, new TypeToken<VideoNetworkQualityConfig>() {
                        }.getType());
					} catch (Exception e) {
                        value = SettingsMigrationFactory.obtain(VideoNetworkQualityConfigDefault.class, mInstanceCreator).create();
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "gson from json error" + value_);
                        }
						e.printStackTrace();
					}
				} else {
                    value = SettingsMigrationFactory.obtain(VideoNetworkQualityConfigDefault.class, mInstanceCreator).create();
                }
				if (value != null) {
					mCachedSettings.put(key, value);
				} else {
                    value = SettingsMigrationFactory.obtain(VideoNetworkQualityConfigDefault.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = video_network_quality_config");
                    }
                }
			}
            // Pins whatever was resolved, including a default instance.
            if (value != null) {
                mStickySettings.put(key, value);
            }
		}
		return value;
	}

	/**
	 * Same fallback and reporting rules as getVideoPlayerOptionAbConfig, using
	 * VideoTTOptionCopyDefault.
	 */
	@Override
	public VideoTTOptionCopy getVideoTTOptionCopy() {
		int generation = mConfigGeneration;
		String key = "video_tt_option_copy";
		VideoTTOptionCopy value = null;
		mExposedManager.markExposed(key);
		if (mCachedSettings.containsKey(key)) {
			value = (VideoTTOptionCopy) mCachedSettings.get(key);
			 if (value == null) {
                 value = SettingsMigrationFactory.obtain(VideoTTOptionCopyDefault.class, mInstanceCreator).create();
                 if (iEnsure != null) {
                     iEnsure.ensureNotReachHere("value == null video_tt_option_copy");
                 }
             }
		} else {
			if (mStorage != null && mStorage.contains(key)) {
				String value_ = mStorage.getString(key);
				try {
					value = GSON.fromJson(value_, new TypeToken<VideoTTOptionCopy>() {}.getType());
				} catch (Exception e) {
                    // Parse errors are reported with the raw stored string appended to the
                    // message.
                    value = SettingsMigrationFactory.obtain(VideoTTOptionCopyDefault.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + value_);
                    }
					e.printStackTrace();
				}
			} else {
                value = SettingsMigrationFactory.obtain(VideoTTOptionCopyDefault.class, mInstanceCreator).create();
            }
			if (value != null) {
				synchronized (mCachedSettings) {
					if (generation == mConfigGeneration) {
						mCachedSettings.put(key, value);
					}
				}
			} else {
                value = SettingsMigrationFactory.obtain(VideoTTOptionCopyDefault.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = video_tt_option_copy");
                }
            }
		}
		return value;
	}
}
