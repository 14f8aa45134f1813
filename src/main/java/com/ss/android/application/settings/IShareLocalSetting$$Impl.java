/*
 * Implements four share-related local settings, each stored as JSON text under a fixed key in
 * SettingsStorage and parsed with Gson. Getters look first in an in-memory cache, then in storage,
 * and finally ask each legacy migration in order, copying the first migrated string into storage.
 * A parsed non-null value is cached only if no setter ran since the getter began, tracked by one
 * shared generation counter. Setters serialize to JSON, write and apply storage, then bump the
 * generation and drop the cached entry.
 */
package com.ss.android.application.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.ShareLocalSettingsFallbackMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.ShareLocalSettingsMigration;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.share.model.WPlanState;
import com.ss.android.share.ShareChannelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class IShareLocalSetting$$Impl implements IShareLocalSetting {
    /**
     * Static, so one Gson serves every instance of this class for both parsing and serializing.
     */
    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    /**
     * Parsed values by storage key; ConcurrentHashMap rejects null values, so a present key maps
     * to a non-null object and the getters only put after a null check.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Bumped by every setter under the mCachedSettings lock and shared across all four keys, so a
     * write to any key stops in-flight reads of every key from caching.
     */
    private volatile int mConfigGeneration;

    /**
     * Filled by the constructor; getters query the entries in list order.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();

    /**
     * Builds the two migration classes by type for SettingsMigrationFactory; any other type yields
     * null.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @SuppressWarnings({"unchecked"})
        @Override
        public <T> T create(Class<T> type) {
            if (type == ShareLocalSettingsMigration.class) {
                return (T) new ShareLocalSettingsMigration();
            }
            if (type == ShareLocalSettingsFallbackMigration.class) {
                return (T) new ShareLocalSettingsFallbackMigration();
            }
            return null;
        }
    };

    @Override
    public List<Integer> getActionTypes() {
        // Snapshot taken before any read so the cache write can tell whether a setter ran
        // meanwhile; e.g. snapshot 3, a setter raises it to 4, and this call still returns its
        // value but does not cache it.
        int generation = mConfigGeneration;
        // key: share_action_items
        // internal type: json
        List<Integer> value;
        // A cache hit skips storage and migrations entirely.
        if (mCachedSettings.containsKey("share_action_items")) {
            value = (List<Integer>) mCachedSettings.get("share_action_items");
        } else {
            // With no storage, every migration is skipped by the check below, so the result is
            // null.
            if (mStorage == null || !mStorage.contains("share_action_items")) {
                value = null;
                for (SettingsMigration compatibleSettings : mMigrations) {
                    if (!compatibleSettings.has("share_action_items") || mStorage == null) {
                        continue;
                    }
                    String v = compatibleSettings.getString("share_action_items");
                    // The raw migrated string is persisted before parsing, so storage gets it even
                    // when it fails to parse, and later calls take the storage branch.
                    mStorage.putString("share_action_items", v);
                    mStorage.apply();
                    // A parse failure is printed and leaves value null, so nothing is cached.
                    try {
                        value = GSON.fromJson(v, new TypeToken<List<Integer>>(){}.getType());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (value != null) {
                        synchronized (mCachedSettings) {
                            if (generation == mConfigGeneration) {
                                mCachedSettings.put("share_action_items", value);
                            }
                        }
                    }
                    // Returns after the first migration that has the key, even if its string did
                    // not parse, so later migrations are not consulted on this call.
                    return value;
                }
            } else {
                // Storage holds the key: parse it; a failure yields null and the next call
                // reparses storage.
                String v = mStorage.getString("share_action_items");
                value = null;
                try {
                    value = GSON.fromJson(v, new TypeToken<List<Integer>>(){}.getType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // After an empty migration loop value is null, so in practice only storage-parsed
            // values are cached here.
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("share_action_items", value);
                    }
                }
            }
        }
        return value;
    }

    @Override
    public ShareChannelInfo getShareChannelInfo() {
        // Follows the getActionTypes lookup, migration and caching path, parsing the JSON into
        // ShareChannelInfo.
        int generation = mConfigGeneration;
        // key: share_channel_items_2
        // internal type: json
        ShareChannelInfo value;
        if (mCachedSettings.containsKey("share_channel_items_2")) {
            value = (ShareChannelInfo) mCachedSettings.get("share_channel_items_2");
        } else {
            if (mStorage == null || !mStorage.contains("share_channel_items_2")) {
                value = null;
                for (SettingsMigration compatibleSettings : mMigrations) {
                    if (!compatibleSettings.has("share_channel_items_2") || mStorage == null) {
                        continue;
                    }
                    String v = compatibleSettings.getString("share_channel_items_2");
                    mStorage.putString("share_channel_items_2", v);
                    mStorage.apply();
                    try {
                        value = GSON.fromJson(v, new TypeToken<ShareChannelInfo>(){}.getType());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (value != null) {
                        synchronized (mCachedSettings) {
                            if (generation == mConfigGeneration) {
                                mCachedSettings.put("share_channel_items_2", value);
                            }
                        }
                    }
                    return value;
                }
            } else {
                String v = mStorage.getString("share_channel_items_2");
                value = null;
                try {
                    value = GSON.fromJson(v, new TypeToken<ShareChannelInfo>(){}.getType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("share_channel_items_2", value);
                    }
                }
            }
        }
        return value;
    }

    @Override
    public ShowRecord getShareWindowShowInfo() {
        // Follows the getActionTypes lookup, migration and caching path, parsing the JSON into
        // ShowRecord.
        int generation = mConfigGeneration;
        // key: share_window_show_info
        // internal type: json
        ShowRecord value;
        if (mCachedSettings.containsKey("share_window_show_info")) {
            value = (ShowRecord) mCachedSettings.get("share_window_show_info");
        } else {
            if (mStorage == null || !mStorage.contains("share_window_show_info")) {
                value = null;
                for (SettingsMigration compatibleSettings : mMigrations) {
                    if (!compatibleSettings.has("share_window_show_info") || mStorage == null) {
                        continue;
                    }
                    String v = compatibleSettings.getString("share_window_show_info");
                    mStorage.putString("share_window_show_info", v);
                    mStorage.apply();
                    try {
                        value = GSON.fromJson(v, new TypeToken<ShowRecord>(){}.getType());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (value != null) {
                        synchronized (mCachedSettings) {
                            if (generation == mConfigGeneration) {
                                mCachedSettings.put("share_window_show_info", value);
                            }
                        }
                    }
                    return value;
                }
            } else {
                String v = mStorage.getString("share_window_show_info");
                value = null;
                try {
                    value = GSON.fromJson(v, new TypeToken<ShowRecord>(){}.getType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("share_window_show_info", value);
                    }
                }
            }
        }
        return value;
    }

    @Override
    public WPlanState getWPlanState() {
        // Follows the getActionTypes lookup, migration and caching path, parsing the JSON into
        // WPlanState.
        int generation = mConfigGeneration;
        // key: w_plan_state
        // internal type: json
        WPlanState value;
        if (mCachedSettings.containsKey("w_plan_state")) {
            value = (WPlanState) mCachedSettings.get("w_plan_state");
        } else {
            if (mStorage == null || !mStorage.contains("w_plan_state")) {
                value = null;
                for (SettingsMigration compatibleSettings : mMigrations) {
                    if (!compatibleSettings.has("w_plan_state") || mStorage == null) {
                        continue;
                    }
                    String v = compatibleSettings.getString("w_plan_state");
                    mStorage.putString("w_plan_state", v);
                    mStorage.apply();
                    try {
                        value = GSON.fromJson(v, new TypeToken<WPlanState>(){}.getType());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (value != null) {
                        synchronized (mCachedSettings) {
                            if (generation == mConfigGeneration) {
                                mCachedSettings.put("w_plan_state", value);
                            }
                        }
                    }
                    return value;
                }
            } else {
                String v = mStorage.getString("w_plan_state");
                value = null;
                try {
                    value = GSON.fromJson(v, new TypeToken<WPlanState>(){}.getType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("w_plan_state", value);
                    }
                }
            }
        }
        return value;
    }

    @Override
    public void setActionTypes(List<Integer> actionTypes) {
        // key: share_action_items
        // internal type: json
        mCachedSettings.remove("share_action_items");
        // Without storage the setter only clears the cache, so the new value is not kept and the
        // getter returns null.
        if (mStorage != null) {
            // Gson writes a null argument as the JSON text null, which later parses back to null
            // and is not cached.
            mStorage.putString("share_action_items", GSON.toJson(actionTypes));
            mStorage.apply();
            // The first removal stops cache hits during the write; this second removal, together
            // with the bump under the same lock readers use, discards any old value a reader
            // cached between the two.
            synchronized (mCachedSettings) {
                mConfigGeneration++;
                mCachedSettings.remove("share_action_items");
            }
        }
    }

    @Override
    public void setShareChannelInfo(ShareChannelInfo shareChannelInfo) {
        // key: share_channel_items_2
        // internal type: json
        mCachedSettings.remove("share_channel_items_2");
        // Same write, apply, bump and removal sequence as setActionTypes.
        if (mStorage != null) {
            mStorage.putString("share_channel_items_2", GSON.toJson(shareChannelInfo));
            mStorage.apply();
            synchronized (mCachedSettings) {
                mConfigGeneration++;
                mCachedSettings.remove("share_channel_items_2");
            }
        }
    }

    @Override
    public void setShareWindowShowInfo(ShowRecord showRecord) {
        // key: share_window_show_info
        // internal type: json
        mCachedSettings.remove("share_window_show_info");
        // Same write, apply, bump and removal sequence as setActionTypes.
        if (mStorage != null) {
            mStorage.putString("share_window_show_info", GSON.toJson(showRecord));
            mStorage.apply();
            synchronized (mCachedSettings) {
                mConfigGeneration++;
                mCachedSettings.remove("share_window_show_info");
            }
        }
    }

    @Override
    public void setWPlanState(WPlanState wPlanState) {
        // key: w_plan_state
        // internal type: json
        mCachedSettings.remove("w_plan_state");
        // Same write, apply, bump and removal sequence as setActionTypes.
        if (mStorage != null) {
            mStorage.putString("w_plan_state", GSON.toJson(wPlanState));
            mStorage.apply();
            synchronized (mCachedSettings) {
                mConfigGeneration++;
                mCachedSettings.remove("w_plan_state");
            }
        }
    }

    /**
     * Storage may be null; getters then return null and setters only clear the cache.
     */
    public IShareLocalSetting$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        // Added before the fallback migration, so it wins whenever both have a key.
        mMigrations.add(SettingsMigrationFactory.create(ShareLocalSettingsMigration.class, mInstanceCreator));
        mMigrations.add(SettingsMigrationFactory.create(ShareLocalSettingsFallbackMigration.class, mInstanceCreator));
    }
}
