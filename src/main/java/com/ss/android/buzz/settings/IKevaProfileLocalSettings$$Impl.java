/*
 * Keeps a fixed set of profile-related local values in a SettingsStorage, each under its own
 * string key, and pulls a value forward from three migration sources the first time it is read
 * while storage lacks it. Scalar getters check storage, then walk mMigrations in constructor order
 * (ProfileLocalMigration, ProfileKevaMigration, ProfileLegacyMigration), copy the first hit into
 * storage and return it, or else return a hard-coded default. Map and BadgeConfig getters follow
 * the same path with JSON strings parsed by the shared Gson, and they also keep the parsed object
 * in mCachedSettings. Their setters write JSON, bump mConfigGeneration and drop the cache entry,
 * so a getter that started before the write cannot cache the old object. Every storage write is
 * skipped when mStorage is null.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.ProfileKevaMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.ProfileLegacyMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.ProfileLocalMigration;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.ss.android.buzz.settings.config.ShowLimitConfig;
import com.ss.android.buzz.settings.config.EditPromptConfig;
import com.ss.android.buzz.settings.config.BadgeConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class IKevaProfileLocalSettings$$Impl implements IKevaProfileLocalSettings {
    /**
     * One Gson instance, with no adapters registered here, shared by all instances: getters use it
     * to parse stored JSON into maps or a BadgeConfig, and setters use it to turn them back into
     * JSON.
     */
    public static final Gson GSON = new Gson();
    /**
     * Creator handed to SettingsMigrationFactory.create for each migration; it knows only the
     * three migration classes listed in the constructor.
     */
    public final InstanceCreator mInstanceCreator;
    /**
     * Fallback sources in insertion order. Each getter asks them in turn, and the first whose
     * has(key) is true supplies the value, so an earlier entry wins over a later one that holds
     * the same key.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();
    /**
     * Primary store. Every read and write tests it for null first; when it is null, setters change
     * nothing in storage and getters can only return their default or null.
     */
    public SettingsStorage mStorage;
    /**
     * Parsed objects for the JSON-backed keys only, stored under the same key strings as in
     * storage; scalar values never pass through here. ConcurrentHashMap rejects null values, which
     * is why each getter puts only a non-null parse result. The map also serves as the monitor
     * that getters and setters share for the generation check.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * One counter shared by all JSON-backed keys, raised by each object setter under the
     * mCachedSettings lock. A getter takes a snapshot before reading and caches only if the value
     * is still equal: with snapshot 4, a setter that moves it to 5 mid-read stops that result from
     * being cached. Only equality is tested, so wraparound on int overflow changes nothing.
     */
    private volatile int mConfigGeneration;

    /**
     * The order of the three add calls sets lookup priority for every getter; reordering them
     * changes which source wins when more than one holds a key.
     */
    public IKevaProfileLocalSettings$$Impl(SettingsStorage storage) {
        // Matches the requested class by identity and returns a fresh no-argument instance for
        // each of the three migration classes.
        InstanceCreator instanceCreator = new InstanceCreator() {
            @Override
            public <T> T create(Class<T> cls) {
                if (cls == ProfileLocalMigration.class) {
                    return (T) new ProfileLocalMigration();
                }
                if (cls == ProfileKevaMigration.class) {
                    return (T) new ProfileKevaMigration();
                }
                if (cls == ProfileLegacyMigration.class) {
                    return (T) new ProfileLegacyMigration();
                }
                // Reached for any class other than the three compared here.
                return null;
            }
        };
        this.mInstanceCreator = instanceCreator;
        this.mStorage = storage;
        // First fallback consulted once storage lacks a key.
        this.mMigrations.add(SettingsMigrationFactory.create(ProfileLocalMigration.class, instanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(ProfileKevaMigration.class, this.mInstanceCreator));
        // Last fallback, reached only when neither earlier migration has the key.
        this.mMigrations.add(SettingsMigrationFactory.create(ProfileLegacyMigration.class, this.mInstanceCreator));
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public int getCreatorLevel() {
        SettingsStorage settingsStorage = this.mStorage;
        // contains is checked before getInt so that a stored 0 is told apart from an absent key;
        // only an absent key leads on to the migrations.
        if (settingsStorage != null && settingsStorage.contains("creator_level")) {
            return this.mStorage.getInt("creator_level");
        }
        // Reached when storage is null or lacks the key.
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            // With mStorage null this branch never returns, so the loop passes over a migration
            // that has the key and the method ends on the default; a migrated value is used only
            // when it can also be saved.
            if (next.has("creator_level")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    int i = next.getInt("creator_level");
                    // Writing back is what makes migration a one-time step per key: after apply,
                    // the contains test at the top succeeds on later calls.
                    this.mStorage.putInt("creator_level", i);
                    this.mStorage.apply();
                    return i;
                }
            }
        }
        // Default when neither storage nor any migration holds the key, or when storage is null.
        return 0;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public boolean getHasShownFollowVisitForumTips() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("shown_follow_visit_tips")) {
            return this.mStorage.getBoolean("shown_follow_visit_tips");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("shown_follow_visit_tips")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    // The migrated boolean is read through SettingsJsonReader.readBoolean and then
                    // saved with putBoolean, so later reads take it from storage as a native
                    // boolean.
                    boolean readBoolean = SettingsJsonReader.readBoolean(next, "shown_follow_visit_tips");
                    this.mStorage.putBoolean("shown_follow_visit_tips", readBoolean);
                    this.mStorage.apply();
                    return readBoolean;
                }
            }
        }
        return false;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public boolean getLikedTabTipCardClose() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("liked_tab_tip_card_close")) {
            return this.mStorage.getBoolean("liked_tab_tip_card_close");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("liked_tab_tip_card_close")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    boolean readBoolean = SettingsJsonReader.readBoolean(next, "liked_tab_tip_card_close");
                    this.mStorage.putBoolean("liked_tab_tip_card_close", readBoolean);
                    this.mStorage.apply();
                    return readBoolean;
                }
            }
        }
        return false;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public boolean getOpinionTopicRedPointClick() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("opinion_topic_red_point_click")) {
            return this.mStorage.getBoolean("opinion_topic_red_point_click");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("opinion_topic_red_point_click")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    boolean readBoolean = SettingsJsonReader.readBoolean(next, "opinion_topic_red_point_click");
                    this.mStorage.putBoolean("opinion_topic_red_point_click", readBoolean);
                    this.mStorage.apply();
                    return readBoolean;
                }
            }
        }
        return false;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public boolean getProfileFavoriteTipGuideShow() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("profile_favorite_tip_guide")) {
            return this.mStorage.getBoolean("profile_favorite_tip_guide");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("profile_favorite_tip_guide")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    boolean readBoolean = SettingsJsonReader.readBoolean(next, "profile_favorite_tip_guide");
                    this.mStorage.putBoolean("profile_favorite_tip_guide", readBoolean);
                    this.mStorage.apply();
                    return readBoolean;
                }
            }
        }
        // The only boolean default in this class that is true.
        return true;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public int getRecommendCardEmptyViewBindCount() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("bind_recommend_card_count")) {
            return this.mStorage.getInt("bind_recommend_card_count");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("bind_recommend_card_count")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    int i = next.getInt("bind_recommend_card_count");
                    this.mStorage.putInt("bind_recommend_card_count", i);
                    this.mStorage.apply();
                    return i;
                }
            }
        }
        return 0;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public boolean getShowEditProfilePercent() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("show_edit_profile_percent")) {
            return this.mStorage.getBoolean("show_edit_profile_percent");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("show_edit_profile_percent")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    boolean readBoolean = SettingsJsonReader.readBoolean(next, "show_edit_profile_percent");
                    this.mStorage.putBoolean("show_edit_profile_percent", readBoolean);
                    this.mStorage.apply();
                    return readBoolean;
                }
            }
        }
        return false;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public int getTodayEnterSelfProfilePageTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("today_enter_profile_times")) {
            return this.mStorage.getInt("today_enter_profile_times");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("today_enter_profile_times")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    int i = next.getInt("today_enter_profile_times");
                    this.mStorage.putInt("today_enter_profile_times", i);
                    this.mStorage.apply();
                    return i;
                }
            }
        }
        return 0;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public int getUgcEntranceEmptyViewBindCount() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("bind_ugc_entrance_count")) {
            return this.mStorage.getInt("bind_ugc_entrance_count");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("bind_ugc_entrance_count")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    int i = next.getInt("bind_ugc_entrance_count");
                    this.mStorage.putInt("bind_ugc_entrance_count", i);
                    this.mStorage.apply();
                    return i;
                }
            }
        }
        return 0;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public long getEnterSelfProfilePageLastTime() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("enter_profile_tab_last_time")) {
            return this.mStorage.getLong("enter_profile_tab_last_time");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("enter_profile_tab_last_time")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    // getLong on the migration and putLong into storage keep the full 64-bit
                    // value; 0L is the fallback.
                    long j = next.getLong("enter_profile_tab_last_time");
                    this.mStorage.putLong("enter_profile_tab_last_time", j);
                    this.mStorage.apply();
                    return j;
                }
            }
        }
        return 0L;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public long getFollowGuideLastModifyTime() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("follow_guide_modify_last_show_time")) {
            return this.mStorage.getLong("follow_guide_modify_last_show_time");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("follow_guide_modify_last_show_time")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    long j = next.getLong("follow_guide_modify_last_show_time");
                    this.mStorage.putLong("follow_guide_modify_last_show_time", j);
                    this.mStorage.apply();
                    return j;
                }
            }
        }
        return 0L;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public long getOpinionTopicRedPointFirstShowTime() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("opinion_topic_red_point_first_show_time")) {
            return this.mStorage.getLong("opinion_topic_red_point_first_show_time");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("opinion_topic_red_point_first_show_time")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    long j = next.getLong("opinion_topic_red_point_first_show_time");
                    this.mStorage.putLong("opinion_topic_red_point_first_show_time", j);
                    this.mStorage.apply();
                    return j;
                }
            }
        }
        return 0L;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public long getTopicEntranceDescShowTime() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("show_topic_entrance_desc_time")) {
            return this.mStorage.getLong("show_topic_entrance_desc_time");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("show_topic_entrance_desc_time")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    long j = next.getLong("show_topic_entrance_desc_time");
                    this.mStorage.putLong("show_topic_entrance_desc_time", j);
                    this.mStorage.apply();
                    return j;
                }
            }
        }
        return 0L;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public long getTopicEntranceRedPointShowTime() {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("show_topic_entrance_red_point_time")) {
            return this.mStorage.getLong("show_topic_entrance_red_point_time");
        }
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration next = it.next();
            if (next.has("show_topic_entrance_red_point_time")) {
                SettingsStorage settingsStorage2 = this.mStorage;
                if (settingsStorage2 != null) {
                    long j = next.getLong("show_topic_entrance_red_point_time");
                    this.mStorage.putLong("show_topic_entrance_red_point_time", j);
                    this.mStorage.apply();
                    return j;
                }
            }
        }
        return 0L;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, Long> getAnimationLastPlayTime() {
        // The snapshot must come before the storage read; taken later, a setter finishing in
        // between would go unnoticed and the old map could be cached.
        int generation = this.mConfigGeneration;
        // Fast path: once a parse is cached, storage and Gson are skipped until a setter removes
        // the entry.
        if (this.mCachedSettings.containsKey("last_play_animation_time")) {
            return (HashMap) this.mCachedSettings.get("last_play_animation_time");
        }
        HashMap<Long, Long> hashMap = null;
        // Once storage holds the key, migrations are never consulted for it, even if the stored
        // JSON fails to parse.
        if (this.mStorage != null && this.mStorage.contains("last_play_animation_time")) {
            String string = this.mStorage.getString("last_play_animation_time");
            try {
                // Gson turns JSON member names into Long keys, so {"7":1500} yields a map from 7L
                // to 1500L; the anonymous TypeToken subclass carries the generic type that a plain
                // class literal would lose.
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, Long>>() {
                }.getType());
            } catch (Exception e) {
                // A parse failure is only printed: hashMap stays null, nothing is cached and null
                // is returned, so each later call parses the same string again.
                e.printStackTrace();
            }
        } else {
            // Runs only when storage is null or lacks the key.
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                // Storage must be non-null before a migration is used at all, so with null storage
                // the loop ends without a hit and the method returns null.
                if (next.has("last_play_animation_time") && this.mStorage != null) {
                    String string2 = next.getString("last_play_animation_time");
                    // The raw string is saved before it is parsed, so even JSON that fails to
                    // parse ends up in storage; later calls then take the storage branch and never
                    // return to the migrations for this key.
                    this.mStorage.putString("last_play_animation_time", string2);
                    this.mStorage.apply();
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, Long>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (hashMap != null) {
                        // Same lock the setters hold while raising the generation, so the check
                        // and the put cannot interleave with a setter's increment and removal.
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("last_play_animation_time", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    // Lookup stops at the first migration that has the key whether or not its
                    // value parsed; a null result here is returned without trying later
                    // migrations.
                    return hashMap;
                }
            }
        }
        // Caching step for the storage path and for a migration loop that found nothing, in which
        // case hashMap is still null and nothing is cached.
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("last_play_animation_time", hashMap);
                }
            }
        }
        // May be null: key absent everywhere, storage null, JSON unparseable, or stored text that
        // Gson reads as JSON null.
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, Long> getCommentLastShowTime() {
        int generation = this.mConfigGeneration;
        // Race example: thread A takes snapshot 3 and misses the cache; thread B runs
        // setCommentLastShowTime, raising the counter to 4; A parses the string it already read,
        // sees 3 != 4 under the lock and returns its map without caching it.
        if (this.mCachedSettings.containsKey("map_comment_last_show_time")) {
            return (HashMap) this.mCachedSettings.get("map_comment_last_show_time");
        }
        HashMap<Long, Long> hashMap = null;
        if (this.mStorage != null && this.mStorage.contains("map_comment_last_show_time")) {
            String string = this.mStorage.getString("map_comment_last_show_time");
            try {
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, Long>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                if (next.has("map_comment_last_show_time") && this.mStorage != null) {
                    String string2 = next.getString("map_comment_last_show_time");
                    // The write-back is applied before the parse, so the migrated text is kept in
                    // storage even when Gson rejects it.
                    this.mStorage.putString("map_comment_last_show_time", string2);
                    this.mStorage.apply();
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, Long>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (hashMap != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("map_comment_last_show_time", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    return hashMap;
                }
            }
        }
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("map_comment_last_show_time", hashMap);
                }
            }
        }
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, ShowLimitConfig> getCreatorProofBannerConfigs() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("creator_proof_banner_configs")) {
            return (HashMap) this.mCachedSettings.get("creator_proof_banner_configs");
        }
        HashMap<Long, ShowLimitConfig> hashMap = null;
        if (this.mStorage != null && this.mStorage.contains("creator_proof_banner_configs")) {
            String string = this.mStorage.getString("creator_proof_banner_configs");
            try {
                // A value of the wrong shape, such as a JSON array where an object is expected,
                // throws inside fromJson and ends in the catch with a null result.
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, ShowLimitConfig>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                if (next.has("creator_proof_banner_configs") && this.mStorage != null) {
                    String string2 = next.getString("creator_proof_banner_configs");
                    this.mStorage.putString("creator_proof_banner_configs", string2);
                    this.mStorage.apply();
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, ShowLimitConfig>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Only a successful parse is cached; a null here leaves the cache empty for
                    // this key.
                    if (hashMap != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("creator_proof_banner_configs", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    return hashMap;
                }
            }
        }
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("creator_proof_banner_configs", hashMap);
                }
            }
        }
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, Long> getFollowGuideLastShowTime() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("map_follow_guide_last_show_time")) {
            return (HashMap) this.mCachedSettings.get("map_follow_guide_last_show_time");
        }
        HashMap<Long, Long> hashMap = null;
        // A stored empty object {} parses to an empty non-null map, which is cached and returned,
        // unlike an absent key, which yields null.
        if (this.mStorage != null && this.mStorage.contains("map_follow_guide_last_show_time")) {
            String string = this.mStorage.getString("map_follow_guide_last_show_time");
            try {
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, Long>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                if (next.has("map_follow_guide_last_show_time") && this.mStorage != null) {
                    String string2 = next.getString("map_follow_guide_last_show_time");
                    this.mStorage.putString("map_follow_guide_last_show_time", string2);
                    this.mStorage.apply();
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, Long>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (hashMap != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("map_follow_guide_last_show_time", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    return hashMap;
                }
            }
        }
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("map_follow_guide_last_show_time", hashMap);
                }
            }
        }
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, Long> getImLastShowTime() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("map_im_last_show_time")) {
            return (HashMap) this.mCachedSettings.get("map_im_last_show_time");
        }
        HashMap<Long, Long> hashMap = null;
        // Storage is consulted only after a cache miss; a stored value that exists but does not
        // parse is never replaced from migrations.
        if (this.mStorage != null && this.mStorage.contains("map_im_last_show_time")) {
            String string = this.mStorage.getString("map_im_last_show_time");
            try {
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, Long>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                if (next.has("map_im_last_show_time") && this.mStorage != null) {
                    String string2 = next.getString("map_im_last_show_time");
                    this.mStorage.putString("map_im_last_show_time", string2);
                    this.mStorage.apply();
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, Long>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (hashMap != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("map_im_last_show_time", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    return hashMap;
                }
            }
        }
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("map_im_last_show_time", hashMap);
                }
            }
        }
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, EditPromptConfig> getProfileGuideCardConfigs() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("profile_guide_card_configs")) {
            return (HashMap) this.mCachedSettings.get("profile_guide_card_configs");
        }
        HashMap<Long, EditPromptConfig> hashMap = null;
        if (this.mStorage != null && this.mStorage.contains("profile_guide_card_configs")) {
            String string = this.mStorage.getString("profile_guide_card_configs");
            try {
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, EditPromptConfig>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                if (next.has("profile_guide_card_configs") && this.mStorage != null) {
                    String string2 = next.getString("profile_guide_card_configs");
                    this.mStorage.putString("profile_guide_card_configs", string2);
                    this.mStorage.apply();
                    // Migration text is parsed with the same TypeToken as stored text, so both
                    // paths accept the same JSON shape.
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, EditPromptConfig>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (hashMap != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("profile_guide_card_configs", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    return hashMap;
                }
            }
        }
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("profile_guide_card_configs", hashMap);
                }
            }
        }
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, Boolean> getProfileVideoTabShowMap() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("profile_video_tab_click_guide_show")) {
            return (HashMap) this.mCachedSettings.get("profile_video_tab_click_guide_show");
        }
        HashMap<Long, Boolean> hashMap = null;
        if (this.mStorage != null && this.mStorage.contains("profile_video_tab_click_guide_show")) {
            String string = this.mStorage.getString("profile_video_tab_click_guide_show");
            try {
                // A member whose value is not a boolean makes the whole parse fail, so the method
                // returns null rather than a partial map.
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, Boolean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                if (next.has("profile_video_tab_click_guide_show") && this.mStorage != null) {
                    String string2 = next.getString("profile_video_tab_click_guide_show");
                    this.mStorage.putString("profile_video_tab_click_guide_show", string2);
                    this.mStorage.apply();
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, Boolean>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (hashMap != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("profile_video_tab_click_guide_show", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    return hashMap;
                }
            }
        }
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("profile_video_tab_click_guide_show", hashMap);
                }
            }
        }
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public BadgeConfig getPromoteBadgeConfig() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("promote_badge_config")) {
            // The cache holds the BadgeConfig itself, so every caller shares one instance until
            // setPromoteBadgeConfig removes it.
            return (BadgeConfig) this.mCachedSettings.get("promote_badge_config");
        }
        BadgeConfig badgeConfig = null;
        if (this.mStorage != null && this.mStorage.contains("promote_badge_config")) {
            String string = this.mStorage.getString("promote_badge_config");
            try {
                // TypeToken<BadgeConfig> carries no generic parameters, so it resolves to the same
                // type as the class literal.
                badgeConfig = (BadgeConfig) GSON.fromJson(string, new TypeToken<BadgeConfig>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                if (next.has("promote_badge_config") && this.mStorage != null) {
                    String string2 = next.getString("promote_badge_config");
                    this.mStorage.putString("promote_badge_config", string2);
                    this.mStorage.apply();
                    try {
                        badgeConfig = (BadgeConfig) GSON.fromJson(string2, new TypeToken<BadgeConfig>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (badgeConfig != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("promote_badge_config", badgeConfig);
                            }
                        }
                        return badgeConfig;
                    }
                    return badgeConfig;
                }
            }
        }
        if (badgeConfig != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("promote_badge_config", badgeConfig);
                }
            }
        }
        return badgeConfig;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, Long> getUgcLastShowTime() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("map_ugc_last_show_time")) {
            return (HashMap) this.mCachedSettings.get("map_ugc_last_show_time");
        }
        HashMap<Long, Long> hashMap = null;
        if (this.mStorage != null && this.mStorage.contains("map_ugc_last_show_time")) {
            String string = this.mStorage.getString("map_ugc_last_show_time");
            try {
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, Long>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                if (next.has("map_ugc_last_show_time") && this.mStorage != null) {
                    String string2 = next.getString("map_ugc_last_show_time");
                    this.mStorage.putString("map_ugc_last_show_time", string2);
                    this.mStorage.apply();
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, Long>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (hashMap != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("map_ugc_last_show_time", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    return hashMap;
                }
            }
        }
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("map_ugc_last_show_time", hashMap);
                }
            }
        }
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public HashMap<Long, String> getUserHeloIDMap() {
        int generation = this.mConfigGeneration;
        if (this.mCachedSettings.containsKey("user_helo_id_map")) {
            return (HashMap) this.mCachedSettings.get("user_helo_id_map");
        }
        HashMap<Long, String> hashMap = null;
        if (this.mStorage != null && this.mStorage.contains("user_helo_id_map")) {
            String string = this.mStorage.getString("user_helo_id_map");
            try {
                hashMap = (HashMap) GSON.fromJson(string, new TypeToken<HashMap<Long, String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SettingsMigration next = it.next();
                // Both the has test and non-null storage are needed before the string is read from
                // the migration.
                if (next.has("user_helo_id_map") && this.mStorage != null) {
                    String string2 = next.getString("user_helo_id_map");
                    this.mStorage.putString("user_helo_id_map", string2);
                    this.mStorage.apply();
                    try {
                        hashMap = (HashMap) GSON.fromJson(string2, new TypeToken<HashMap<Long, String>>() {
                        }.getType());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (hashMap != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("user_helo_id_map", hashMap);
                            }
                        }
                        return hashMap;
                    }
                    return hashMap;
                }
            }
        }
        if (hashMap != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("user_helo_id_map", hashMap);
                }
            }
        }
        return hashMap;
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setCreatorLevel(int creatorLevel) {
        if (this.mStorage != null) {
            this.mStorage.putInt("creator_level", creatorLevel);
            // apply follows each put, so every setter saves its own single change.
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setEnterSelfProfilePageLastTime(long enterSelfProfilePageLastTime) {
        if (this.mStorage != null) {
            this.mStorage.putLong("enter_profile_tab_last_time", enterSelfProfilePageLastTime);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setFollowGuideLastModifyTime(long followGuideLastModifyTime) {
        if (this.mStorage != null) {
            this.mStorage.putLong("follow_guide_modify_last_show_time", followGuideLastModifyTime);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setHasShownFollowVisitForumTips(boolean hasShownFollowVisitForumTips) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("shown_follow_visit_tips", hasShownFollowVisitForumTips);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setLikedTabTipCardClose(boolean likedTabTipCardClose) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("liked_tab_tip_card_close", likedTabTipCardClose);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setOpinionTopicRedPointClick(boolean opinionTopicRedPointClick) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("opinion_topic_red_point_click", opinionTopicRedPointClick);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setOpinionTopicRedPointFirstShowTime(long opinionTopicRedPointFirstShowTime) {
        if (this.mStorage != null) {
            this.mStorage.putLong("opinion_topic_red_point_first_show_time", opinionTopicRedPointFirstShowTime);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setProfileFavoriteTipGuideShow(boolean profileFavoriteTipGuideShow) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("profile_favorite_tip_guide", profileFavoriteTipGuideShow);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setRecommendCardEmptyViewBindCount(int recommendCardEmptyViewBindCount) {
        if (this.mStorage != null) {
            this.mStorage.putInt("bind_recommend_card_count", recommendCardEmptyViewBindCount);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setShowEditProfilePercent(boolean showEditProfilePercent) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("show_edit_profile_percent", showEditProfilePercent);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setTodayEnterSelfProfilePageTimes(int todayEnterSelfProfilePageTimes) {
        if (this.mStorage != null) {
            this.mStorage.putInt("today_enter_profile_times", todayEnterSelfProfilePageTimes);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setTopicEntranceDescShowTime(long topicEntranceDescShowTime) {
        if (this.mStorage != null) {
            this.mStorage.putLong("show_topic_entrance_desc_time", topicEntranceDescShowTime);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setTopicEntranceRedPointShowTime(long topicEntranceRedPointShowTime) {
        if (this.mStorage != null) {
            this.mStorage.putLong("show_topic_entrance_red_point_time", topicEntranceRedPointShowTime);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setUgcEntranceEmptyViewBindCount(int ugcEntranceEmptyViewBindCount) {
        if (this.mStorage != null) {
            this.mStorage.putInt("bind_ugc_entrance_count", ugcEntranceEmptyViewBindCount);
            this.mStorage.apply();
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setAnimationLastPlayTime(HashMap<Long, Long> hashMap) {
        // Runs even when mStorage is null, so the cache is cleared although nothing is saved; the
        // next get then finds neither cache nor storage and returns null.
        this.mCachedSettings.remove("last_play_animation_time");
        if (this.mStorage != null) {
            // Gson writes Long keys as member names, so a map from 7L to 1500L becomes {"7":1500}.
            this.mStorage.putString("last_play_animation_time", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                // Volatile write made under the lock; getters read the counter without the lock
                // for their snapshot and again under it for the check.
                this.mConfigGeneration++;
                this.mCachedSettings.remove("last_play_animation_time");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setCommentLastShowTime(HashMap<Long, Long> hashMap) {
        // Example for the second removal: a getter with snapshot 9 that read the old string caches
        // its map after this removal but before the lock; the locked removal erases it, and
        // readers after the counter reaches 10 parse the new JSON.
        this.mCachedSettings.remove("map_comment_last_show_time");
        if (this.mStorage != null) {
            this.mStorage.putString("map_comment_last_show_time", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("map_comment_last_show_time");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setCreatorProofBannerConfigs(HashMap<Long, ShowLimitConfig> hashMap) {
        this.mCachedSettings.remove("creator_proof_banner_configs");
        if (this.mStorage != null) {
            this.mStorage.putString("creator_proof_banner_configs", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("creator_proof_banner_configs");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setFollowGuideLastShowTime(HashMap<Long, Long> hashMap) {
        this.mCachedSettings.remove("map_follow_guide_last_show_time");
        if (this.mStorage != null) {
            this.mStorage.putString("map_follow_guide_last_show_time", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("map_follow_guide_last_show_time");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setImLastShowTime(HashMap<Long, Long> hashMap) {
        this.mCachedSettings.remove("map_im_last_show_time");
        if (this.mStorage != null) {
            this.mStorage.putString("map_im_last_show_time", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("map_im_last_show_time");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setProfileGuideCardConfigs(HashMap<Long, EditPromptConfig> hashMap) {
        this.mCachedSettings.remove("profile_guide_card_configs");
        if (this.mStorage != null) {
            this.mStorage.putString("profile_guide_card_configs", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("profile_guide_card_configs");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setProfileVideoTabShowMap(HashMap<Long, Boolean> hashMap) {
        this.mCachedSettings.remove("profile_video_tab_click_guide_show");
        if (this.mStorage != null) {
            this.mStorage.putString("profile_video_tab_click_guide_show", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("profile_video_tab_click_guide_show");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setPromoteBadgeConfig(BadgeConfig badgeConfig) {
        this.mCachedSettings.remove("promote_badge_config");
        if (this.mStorage != null) {
            this.mStorage.putString("promote_badge_config", GSON.toJson(badgeConfig));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("promote_badge_config");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setUgcLastShowTime(HashMap<Long, Long> hashMap) {
        this.mCachedSettings.remove("map_ugc_last_show_time");
        if (this.mStorage != null) {
            this.mStorage.putString("map_ugc_last_show_time", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("map_ugc_last_show_time");
            }
        }
    }

    @Override // com.ss.android.buzz.settings.IKevaProfileLocalSettings
    public void setUserHeloIDMap(HashMap<Long, String> hashMap) {
        this.mCachedSettings.remove("user_helo_id_map");
        if (this.mStorage != null) {
            this.mStorage.putString("user_helo_id_map", GSON.toJson(hashMap));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                // The counter is shared with every other JSON setter, so this write also stops
                // in-flight reads of unrelated keys from caching; those reads simply parse again
                // on their next call.
                this.mConfigGeneration++;
                this.mCachedSettings.remove("user_helo_id_map");
            }
        }
    }
}
