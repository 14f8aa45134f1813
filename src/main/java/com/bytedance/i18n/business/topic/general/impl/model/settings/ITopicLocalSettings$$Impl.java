/*
 * Persists the topic module's local UI state through a SettingsStorage, with one key per value.
 * Primitive getters read the key straight from storage. If the key is absent, they ask the
 * migrations in order, copy the first hit into storage and return it, or else return 0 or false.
 * The two record getters do the same with a JSON string, parse it with Gson and keep the object in
 * a cache; their setters clear that cache under a generation counter. Setters write and apply only
 * when storage is non-null.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.bytedance.i18n.business.topic.general.impl.model.entity.EmojiActionRecord;
import com.bytedance.i18n.business.topic.general.impl.model.entity.TopicUnfollowedTopicsRecord;
import com.bytedance.i18n.common.settings.legacy.migrations.isActionBarReady;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ITopicLocalSettings$$Impl implements ITopicLocalSettings {
    /**
     * Gson instances are thread-safe, so one static instance serves every parse and encode of both
     * record types.
     */
    public static final Gson GSON = new Gson();
    // Parsed JSON-backed settings, kept until the matching setter replaces them
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    /**
     * Each record setter bumps this inside the mCachedSettings lock. Readers snapshot it before
     * loading and cache only if it has not moved, so a value parsed before a stored write is never
     * cached after it. It is volatile so the unsynchronized snapshot sees the latest count.
     */
    private volatile int mConfigGeneration;
    // Creates the legacy migration used as fallback when a key is missing in storage
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            // Only this one class can be created; any other requested class yields null.
            if (cls == isActionBarReady.class) {
                return (T) new isActionBarReady();
            }
            return null;
        }
    };
    /**
     * Filled once by the constructor. Getters scan it in insertion order and take the first
     * migration that holds the key.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList();
    /**
     * May be null. Getters then skip storage and migrations and return 0, false or null unless a
     * record is already cached, and setters write nothing.
     */
    public SettingsStorage mStorage;

    @Override
    public int getEnterTopicDetailPageCount() {
        // Storage wins when it has the key; only a missing key or missing storage sends the lookup
        // to the migrations. Example: storage lacks the key and the migration holds 5, so 5 is
        // written to storage and returned, and the next call reads it directly.
        if (this.mStorage == null || !this.mStorage.contains("__enter_topic_detail_count")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                // The non-null storage check is part of the match test, so without storage no
                // migration is read and the default below is returned.
                if (settingsMigration.contains("__enter_topic_detail_count") && this.mStorage != null) {
                    int value = settingsMigration.getInt("__enter_topic_detail_count");
                    // Copying the value into storage before returning makes the migration a
                    // one-time source for this key.
                    this.mStorage.putInt("__enter_topic_detail_count", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            // With no stored value and no migration hit, the int default is 0.
            return 0;
        }
        return this.mStorage.getInt("__enter_topic_detail_count");
    }

    @Override
    public boolean getHalfTopicDetailCloseTipShow() {
        if (this.mStorage == null || !this.mStorage.contains("half_topic_detail_close_tips")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("half_topic_detail_close_tips") && this.mStorage != null) {
                    // Boolean values from a migration go through SettingsJsonReader.readBoolean,
                    // whereas int and long values use the migration's own getters.
                    boolean value = SettingsJsonReader.readBoolean(settingsMigration, "half_topic_detail_close_tips");
                    this.mStorage.putBoolean("half_topic_detail_close_tips", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        // Once the key exists in storage, whether written by the setter or copied from a
        // migration, the migrations are no longer consulted.
        return this.mStorage.getBoolean("half_topic_detail_close_tips");
    }

    @Override
    public int getHasShowCount() {
        // The matching setter for this key is setShowCount, despite the different name.
        if (this.mStorage == null || !this.mStorage.contains("__topic_detail_tips_has_show_count")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("__topic_detail_tips_has_show_count") && this.mStorage != null) {
                    int value = settingsMigration.getInt("__topic_detail_tips_has_show_count");
                    this.mStorage.putInt("__topic_detail_tips_has_show_count", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getInt("__topic_detail_tips_has_show_count");
    }

    @Override
    public int getPageCount() {
        if (this.mStorage == null || !this.mStorage.contains("__topic_detail_page_count")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("__topic_detail_page_count") && this.mStorage != null) {
                    int value = settingsMigration.getInt("__topic_detail_page_count");
                    this.mStorage.putInt("__topic_detail_page_count", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getInt("__topic_detail_page_count");
    }

    @Override
    public boolean getTrendsPopularParticipateTipShow() {
        if (this.mStorage == null || !this.mStorage.contains("trends_popular_participate_tip_show")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_popular_participate_tip_show") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.readBoolean(settingsMigration, "trends_popular_participate_tip_show");
                    this.mStorage.putBoolean("trends_popular_participate_tip_show", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("trends_popular_participate_tip_show");
    }

    @Override
    public boolean getTrendsTopicAfterFollowGuideShow() {
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_after_follow_guide_show")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_after_follow_guide_show") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.readBoolean(settingsMigration, "trends_topic_after_follow_guide_show");
                    this.mStorage.putBoolean("trends_topic_after_follow_guide_show", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("trends_topic_after_follow_guide_show");
    }

    @Override
    public boolean getTrendsTopicEmojiEnter() {
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_emoji_enter")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_emoji_enter") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.readBoolean(settingsMigration, "trends_topic_emoji_enter");
                    this.mStorage.putBoolean("trends_topic_emoji_enter", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("trends_topic_emoji_enter");
    }

    @Override
    public boolean getTrendsTopicEmojiPanelShow() {
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_emoji_panel_show")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_emoji_panel_show") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.readBoolean(settingsMigration, "trends_topic_emoji_panel_show");
                    this.mStorage.putBoolean("trends_topic_emoji_panel_show", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("trends_topic_emoji_panel_show");
    }

    @Override
    public boolean getTrendsTopicFollowButtonTipShow() {
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_follow_button_tip_show")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_follow_button_tip_show") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.readBoolean(settingsMigration, "trends_topic_follow_button_tip_show");
                    this.mStorage.putBoolean("trends_topic_follow_button_tip_show", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("trends_topic_follow_button_tip_show");
    }

    @Override
    public int getTrendsTopicGuideClickCount() {
        // The key contains "detail" although the method name does not;
        // setTrendsTopicGuideClickCount writes the same key.
        if (this.mStorage == null || !this.mStorage.contains("__trends_topic_detail_guide_click_count")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("__trends_topic_detail_guide_click_count") && this.mStorage != null) {
                    int value = settingsMigration.getInt("__trends_topic_detail_guide_click_count");
                    this.mStorage.putInt("__trends_topic_detail_guide_click_count", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getInt("__trends_topic_detail_guide_click_count");
    }

    @Override
    public int getTrendsTopicParticipateTipShowNumber() {
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_participate_tip_show_number")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_participate_tip_show_number") && this.mStorage != null) {
                    int value = settingsMigration.getInt("trends_topic_participate_tip_show_number");
                    this.mStorage.putInt("trends_topic_participate_tip_show_number", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getInt("trends_topic_participate_tip_show_number");
    }

    @Override
    public boolean isHasClick() {
        // The matching setter for this key is setClickStatus. A missing key with no migration hit
        // reads as false.
        if (this.mStorage == null || !this.mStorage.contains("__topic_detail_ugc_has_click")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("__topic_detail_ugc_has_click") && this.mStorage != null) {
                    boolean value = SettingsJsonReader.readBoolean(settingsMigration, "__topic_detail_ugc_has_click");
                    this.mStorage.putBoolean("__topic_detail_ugc_has_click", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return false;
        }
        return this.mStorage.getBoolean("__topic_detail_ugc_has_click");
    }

    @Override
    public long getShowedTimes() {
        // The long getters follow the same path with getLong and putLong.
        if (this.mStorage == null || !this.mStorage.contains("__topic_detail_tips_showed_times")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("__topic_detail_tips_showed_times") && this.mStorage != null) {
                    long value = settingsMigration.getLong("__topic_detail_tips_showed_times");
                    this.mStorage.putLong("__topic_detail_tips_showed_times", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            // The int literal 0 widens to the long default.
            return 0;
        }
        return this.mStorage.getLong("__topic_detail_tips_showed_times");
    }

    @Override
    public long getTrendsTopicFirstUnfollowedTopicRecord() {
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_first_unfollowed_topic_record")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_first_unfollowed_topic_record") && this.mStorage != null) {
                    long value = settingsMigration.getLong("trends_topic_first_unfollowed_topic_record");
                    this.mStorage.putLong("trends_topic_first_unfollowed_topic_record", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getLong("trends_topic_first_unfollowed_topic_record");
    }

    @Override
    public long getTrendsTopicParticipateTipShowTime() {
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_participate_tip_show_time")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_participate_tip_show_time") && this.mStorage != null) {
                    long value = settingsMigration.getLong("trends_topic_participate_tip_show_time");
                    this.mStorage.putLong("trends_topic_participate_tip_show_time", value);
                    this.mStorage.apply();
                    return value;
                }
            }
            return 0;
        }
        return this.mStorage.getLong("trends_topic_participate_tip_show_time");
    }

    @Override
    public EmojiActionRecord getTrendsTopicEmojiActionRecord() {
        // The snapshot is taken before any lookup and compared under the lock before caching. A
        // setter that ran meanwhile therefore keeps this call's parse out of the cache.
        int generation = this.mConfigGeneration;
        EmojiActionRecord emojiActionRecord = null;
        // A cache hit returns the same object every time. Changes to its count are seen by later
        // callers, but they reach storage only through setTrendsTopicEmojiActionRecord.
        if (this.mCachedSettings.containsKey("trends_topic_emoji_action_record")) {
            return (EmojiActionRecord) this.mCachedSettings.get("trends_topic_emoji_action_record");
        }
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_emoji_action_record")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_emoji_action_record") && this.mStorage != null) {
                    // The raw JSON string is copied to storage before parsing, so text that fails
                    // to parse is still kept there and read again by later calls.
                    String json = settingsMigration.getString("trends_topic_emoji_action_record");
                    this.mStorage.putString("trends_topic_emoji_action_record", json);
                    this.mStorage.apply();
                    try {
                        // Gson returns null for a null string and also for the JSON text null,
                        // which is what the setter stores for a null record.
                        emojiActionRecord = (EmojiActionRecord) GSON.fromJson(json, new TypeToken<EmojiActionRecord>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (emojiActionRecord != null) {
                        synchronized (this.mCachedSettings) {
                            // This is skipped when the generation has moved, e.g. the snapshot was
                            // 3 but a setter has since raised it to 4. The parsed value is still
                            // returned to this caller.
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("trends_topic_emoji_action_record", emojiActionRecord);
                            }
                        }
                    }
                    // Returning here leaves the shared caching block below to the storage path and
                    // to the no-migration case, where the result stays null.
                    return emojiActionRecord;
                }
            }
        } else {
            // Storage holds the key, so parse its JSON and fall through to the shared caching
            // block.
            String json = this.mStorage.getString("trends_topic_emoji_action_record");
            try {
                emojiActionRecord = (EmojiActionRecord) GSON.fromJson(json, new TypeToken<EmojiActionRecord>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null results are never cached, so a missing or unreadable record is looked up afresh on
        // each call.
        if (emojiActionRecord != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("trends_topic_emoji_action_record", emojiActionRecord);
                }
            }
        }
        // Null when there is no stored value and no migration hit, or when parsing failed.
        return emojiActionRecord;
    }

    @Override
    public TopicUnfollowedTopicsRecord getTrendsTopicUnfollowedTopicsRecord() {
        // Same cache check, storage-then-migration lookup, generation check and caching as the
        // emoji record, under this record's own key and type.
        int generation = this.mConfigGeneration;
        TopicUnfollowedTopicsRecord topicUnfollowedTopicsRecord = null;
        if (this.mCachedSettings.containsKey("trends_topic_unfollowed_topics_record")) {
            return (TopicUnfollowedTopicsRecord) this.mCachedSettings.get("trends_topic_unfollowed_topics_record");
        }
        if (this.mStorage == null || !this.mStorage.contains("trends_topic_unfollowed_topics_record")) {
            Iterator it = this.mMigrations.iterator();
            while (it.hasNext()) {
                SettingsMigration settingsMigration = (SettingsMigration) it.next();
                if (settingsMigration.contains("trends_topic_unfollowed_topics_record") && this.mStorage != null) {
                    String json = settingsMigration.getString("trends_topic_unfollowed_topics_record");
                    this.mStorage.putString("trends_topic_unfollowed_topics_record", json);
                    this.mStorage.apply();
                    try {
                        topicUnfollowedTopicsRecord = (TopicUnfollowedTopicsRecord) GSON.fromJson(json, new TypeToken<TopicUnfollowedTopicsRecord>() {
                        }.getType());
                    } catch (Exception e) {
                        // A parse failure is logged and leaves the record null and uncached.
                        e.printStackTrace();
                    }
                    if (topicUnfollowedTopicsRecord != null) {
                        synchronized (this.mCachedSettings) {
                            if (generation == this.mConfigGeneration) {
                                this.mCachedSettings.put("trends_topic_unfollowed_topics_record", topicUnfollowedTopicsRecord);
                            }
                        }
                    }
                    return topicUnfollowedTopicsRecord;
                }
            }
        } else {
            String json = this.mStorage.getString("trends_topic_unfollowed_topics_record");
            try {
                topicUnfollowedTopicsRecord = (TopicUnfollowedTopicsRecord) GSON.fromJson(json, new TypeToken<TopicUnfollowedTopicsRecord>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (topicUnfollowedTopicsRecord != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("trends_topic_unfollowed_topics_record", topicUnfollowedTopicsRecord);
                }
            }
        }
        return topicUnfollowedTopicsRecord;
    }

    @Override
    public void setClickStatus(boolean hasClick) {
        // Writes the key that isHasClick reads; without storage the call does nothing.
        if (this.mStorage != null) {
            this.mStorage.putBoolean("__topic_detail_ugc_has_click", hasClick);
            this.mStorage.apply();
        }
    }

    @Override
    public void setEnterTopicDetailPageCount(int count) {
        if (this.mStorage != null) {
            this.mStorage.putInt("__enter_topic_detail_count", count);
            this.mStorage.apply();
        }
    }

    @Override
    public void setHalfTopicDetailCloseTipShow(boolean show) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("half_topic_detail_close_tips", show);
            this.mStorage.apply();
        }
    }

    @Override
    public void setPageCount(int count) {
        if (this.mStorage != null) {
            this.mStorage.putInt("__topic_detail_page_count", count);
            this.mStorage.apply();
        }
    }

    @Override
    public void setShowCount(int count) {
        // Writes the key that getHasShowCount reads.
        if (this.mStorage != null) {
            this.mStorage.putInt("__topic_detail_tips_has_show_count", count);
            this.mStorage.apply();
        }
    }

    @Override
    public void setShowedTimes(long times) {
        if (this.mStorage != null) {
            this.mStorage.putLong("__topic_detail_tips_showed_times", times);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsPopularParticipateTipShow(boolean show) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("trends_popular_participate_tip_show", show);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicAfterFollowGuideShow(boolean show) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("trends_topic_after_follow_guide_show", show);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicEmojiEnter(boolean enter) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("trends_topic_emoji_enter", enter);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicEmojiPanelShow(boolean show) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("trends_topic_emoji_panel_show", show);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicFirstUnfollowedTopicRecord(long record) {
        if (this.mStorage != null) {
            this.mStorage.putLong("trends_topic_first_unfollowed_topic_record", record);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicFollowButtonTipShow(boolean show) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("trends_topic_follow_button_tip_show", show);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicGuideClickCount(int count) {
        if (this.mStorage != null) {
            // Uses the same "detail" key that getTrendsTopicGuideClickCount reads.
            this.mStorage.putInt("__trends_topic_detail_guide_click_count", count);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicParticipateTipShowNumber(int number) {
        if (this.mStorage != null) {
            this.mStorage.putInt("trends_topic_participate_tip_show_number", number);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicParticipateTipShowTime(long time) {
        if (this.mStorage != null) {
            // Each setter applies its single write right away; no setter batches writes with
            // another.
            this.mStorage.putLong("trends_topic_participate_tip_show_time", time);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTrendsTopicEmojiActionRecord(EmojiActionRecord emojiActionRecord) {
        // Cleared before the write so callers stop receiving the old object at once.
        this.mCachedSettings.remove("trends_topic_emoji_action_record");
        // Without storage only the cache is cleared; the generation is not bumped.
        if (this.mStorage != null) {
            // A null record is encoded as the JSON text null, which the getter reads back as null.
            this.mStorage.putString("trends_topic_emoji_action_record", GSON.toJson(emojiActionRecord));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                // Bumping the generation under the lock stops any reader that took its snapshot
                // earlier from caching what it parsed.
                this.mConfigGeneration++;
                // This second removal drops a value that a reader cached between the first removal
                // and the bump, such as the old JSON parsed just before the new string was stored.
                this.mCachedSettings.remove("trends_topic_emoji_action_record");
            }
        }
    }

    @Override
    public void setTrendsTopicUnfollowedTopicsRecord(TopicUnfollowedTopicsRecord topicUnfollowedTopicsRecord) {
        // Same clear, write, bump and clear-again sequence as the emoji record setter, under the
        // unfollowed-topics key.
        this.mCachedSettings.remove("trends_topic_unfollowed_topics_record");
        if (this.mStorage != null) {
            this.mStorage.putString("trends_topic_unfollowed_topics_record", GSON.toJson(topicUnfollowedTopicsRecord));
            this.mStorage.apply();
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("trends_topic_unfollowed_topics_record");
            }
        }
    }

    /**
     * Field initializers run before this body, so mInstanceCreator and mMigrations already exist
     * when the constructor uses them.
     */
    public ITopicLocalSettings$$Impl(SettingsStorage settingsStorage) {
        this.mStorage = settingsStorage;
        // Registers the single migration source; getters consult it only when storage lacks a key.
        this.mMigrations.add(SettingsMigrationFactory.create(isActionBarReady.class, this.mInstanceCreator));
    }
}
