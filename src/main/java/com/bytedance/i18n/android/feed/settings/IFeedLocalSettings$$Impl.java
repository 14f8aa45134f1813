/*
 * Persists feed-related user and UI state through a SettingsStorage, binding each getter and
 * setter pair to one fixed string key. A getter reads the storage first. If the key is absent, it
 * walks the legacy migrations in list order, copies the first value it finds into the storage and
 * applies it; if no migration has the key, it returns a hard-coded default. Setters write the key
 * and call apply, and do nothing when the storage is null. Map, list and config values are stored
 * as Gson JSON strings, and their decoded objects are kept in mCachedSettings, where a shared
 * generation counter stops a getter from caching a value that a concurrent setter has already
 * replaced.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.i18n.android.feed.settings.config.PopLoginGroupConfig;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationBk;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationBl;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationF;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationJ;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationK;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationL;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationQ;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationR;
import com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationS;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.feed.config.VideoPlayConfig;
import com.ss.android.buzz.multilike.resource.LottieLikeResourceItem;
import com.ss.android.buzz.multilike.resource.LottieResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each instance owns its own cache, generation counter and migration list. A setter on one
 * instance therefore does not clear the JSON cache of another instance built over the same
 * storage.
 */
public class IFeedLocalSettings$$Impl implements IFeedLocalSettings {
    /**
     * Holds decoded objects for the JSON-typed keys only; int, long, boolean and String keys are
     * never placed here. Entries are added only for non-null decoded values, so a missing or
     * unparsable key is read from storage again on every call.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Every JSON setter increments this under the mCachedSettings lock, whatever key it writes. A
     * getter samples it before reading and caches its result only if the value is unchanged. For
     * example, a getter reads 3, then a setter on any key makes it 4; the getter still returns its
     * value but does not cache it. volatile makes the unlocked sample at the start of each getter
     * see the latest count.
     */
    private volatile int mConfigGeneration;

    /**
     * Legacy sources, consulted in insertion order only when the storage lacks a key. The
     * constructor fills it with nine entries. The first migration whose contains returns true
     * supplies the value, and the loop stops there.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();

    /**
     * Maps each of the nine legacy migration classes to a new instance by exact class identity.
     * The constructor passes it to SettingsMigrationFactory.create with each class.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> T create(Class<T> clz) {
            // Matching uses ==, so a subclass of a listed class does not match any branch.
            if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationQ.class) {
                return (T) new SettingsMigrationQ();
            } else if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationF.class) {
                return (T) new SettingsMigrationF();
            } else if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationL.class) {
                return (T) new SettingsMigrationL();
            } else if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationJ.class) {
                return (T) new SettingsMigrationJ();
            } else if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationK.class) {
                return (T) new SettingsMigrationK();
            } else if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationS.class) {
                return (T) new SettingsMigrationS();
            } else if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationBk.class) {
                return (T) new SettingsMigrationBk();
            } else if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationBl.class) {
                return (T) new SettingsMigrationBl();
            } else if (clz == com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationR.class) {
                return (T) new SettingsMigrationR();
            } else {
                // Any class not listed above yields null; this method never throws for an unknown
                // class.
                return null;
            }
        }
    };

    /**
     * One static Gson shared by every instance. Setters use it to encode their arguments, and
     * getters use it with TypeToken types so that generic element types such as Long or Boolean
     * keep their declared types when decoded.
     */
    public static final Gson GSON = new Gson();

    /**
     * May be null. In that case every setter returns without writing, scalar getters skip the
     * migrations and return their defaults, and JSON getters return null. The field is public and
     * not final, so it can be replaced after construction.
     */
    public SettingsStorage mStorage;

    /**
     * Reads the int key count_filter and returns 0 when neither the storage nor any migration has
     * it. Example: the storage is empty, SettingsMigrationQ lacks the key and SettingsMigrationF
     * holds 5. The loop skips Q, takes 5 from F, writes 5 to the storage so the next call takes
     * the first branch, and returns 5.
     */
    @Override
    public int getFilterShowCount() {
        int value;
        // Once the storage holds the key it wins over every migration, even if a migration holds a
        // different value.
        if (mStorage != null && mStorage.contains("count_filter")) {
            value = mStorage.getInt("count_filter");
        } else {
            // Default returned when the storage is null or no migration has the key.
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                // The storage null test sits inside the loop condition, so with no storage no
                // migration value is read and the default is kept.
                if (migration.contains("count_filter") && mStorage != null) {
                    value = migration.getInt("count_filter");
                    // Copying the migrated value into the storage makes the migration lookup a
                    // one-time cost per key; later calls take the first branch.
                    mStorage.put("count_filter", value);
                    mStorage.apply();
                    // Stops at the first match, so migrations earlier in the list take precedence
                    // over later ones.
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Overwrites count_filter. This also permanently shadows any migration value, because getters
     * consult migrations only while the key is missing from the storage.
     */
    @Override
    public void setFilterShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_filter", showCount);
        mStorage.apply();
    }

    /**
     * Uses the same storage-then-migration lookup for the int key count_effect, with default 0.
     */
    @Override
    public int getEffectShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_effect")) {
            value = mStorage.getInt("count_effect");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_effect") && mStorage != null) {
                    value = migration.getInt("count_effect");
                    mStorage.put("count_effect", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Stores count_effect. With a null storage the call does nothing and the value is not kept
     * anywhere.
     */
    @Override
    public void setEffectShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_effect", showCount);
        mStorage.apply();
    }

    /**
     * Int key count_sticker, default 0. A value found in a migration is persisted on the first
     * read.
     */
    @Override
    public int getStickerShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_sticker")) {
            value = mStorage.getInt("count_sticker");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_sticker") && mStorage != null) {
                    value = migration.getInt("count_sticker");
                    mStorage.put("count_sticker", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes count_sticker and applies the change.
     */
    @Override
    public void setStickerShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_sticker", showCount);
        mStorage.apply();
    }

    /**
     * Int key count_template, default 0, looked up in the storage first and then in migration
     * order.
     */
    @Override
    public int getTemplateShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_template")) {
            value = mStorage.getInt("count_template");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_template") && mStorage != null) {
                    value = migration.getInt("count_template");
                    mStorage.put("count_template", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes count_template; there is no in-memory copy to clear for int keys.
     */
    @Override
    public void setTemplateShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_template", showCount);
        mStorage.apply();
    }

    /**
     * Int key count_cc_template_edit, default 0.
     */
    @Override
    public int getCCTemplateEditShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_cc_template_edit")) {
            value = mStorage.getInt("count_cc_template_edit");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_cc_template_edit") && mStorage != null) {
                    value = migration.getInt("count_cc_template_edit");
                    mStorage.put("count_cc_template_edit", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes count_cc_template_edit and applies it; a null storage makes this a no-op.
     */
    @Override
    public void setCCTemplateEditShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_cc_template_edit", showCount);
        mStorage.apply();
    }

    /**
     * Int key count_cc_unsupport, default 0, migrated on first read when the storage lacks it.
     */
    @Override
    public int getCCUnsupportShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_cc_unsupport")) {
            value = mStorage.getInt("count_cc_unsupport");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_cc_unsupport") && mStorage != null) {
                    value = migration.getInt("count_cc_unsupport");
                    mStorage.put("count_cc_unsupport", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes count_cc_unsupport.
     */
    @Override
    public void setCCUnsupportShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_cc_unsupport", showCount);
        mStorage.apply();
    }

    /**
     * Int key count_auto_generate_video, default 0.
     */
    @Override
    public int getAutoGenerateVideoShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_auto_generate_video")) {
            value = mStorage.getInt("count_auto_generate_video");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_auto_generate_video") && mStorage != null) {
                    value = migration.getInt("count_auto_generate_video");
                    mStorage.put("count_auto_generate_video", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes count_auto_generate_video and applies it.
     */
    @Override
    public void setAutoGenerateVideoShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_auto_generate_video", showCount);
        mStorage.apply();
    }

    /**
     * Int key count_style, default 0.
     */
    @Override
    public int getStyleShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_style")) {
            value = mStorage.getInt("count_style");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_style") && mStorage != null) {
                    value = migration.getInt("count_style");
                    mStorage.put("count_style", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes count_style.
     */
    @Override
    public void setStyleShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_style", showCount);
        mStorage.apply();
    }

    /**
     * Int key count_music, default 0. The first migration in list order holding it supplies the
     * value.
     */
    @Override
    public int getMusicShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_music")) {
            value = mStorage.getInt("count_music");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_music") && mStorage != null) {
                    value = migration.getInt("count_music");
                    mStorage.put("count_music", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes count_music and applies it.
     */
    @Override
    public void setMusicShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_music", showCount);
        mStorage.apply();
    }

    /**
     * Int key count_mv, default 0.
     */
    @Override
    public int getMVShowCount() {
        int value;
        if (mStorage != null && mStorage.contains("count_mv")) {
            value = mStorage.getInt("count_mv");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("count_mv") && mStorage != null) {
                    value = migration.getInt("count_mv");
                    mStorage.put("count_mv", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes count_mv.
     */
    @Override
    public void setMVShowCount(int showCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("count_mv", showCount);
        mStorage.apply();
    }

    /**
     * Reads the int key every_day_no_show_count; the key name differs from the method name.
     * Defaults to 0.
     */
    @Override
    public int getShowIntervalCount() {
        int value;
        if (mStorage != null && mStorage.contains("every_day_no_show_count")) {
            value = mStorage.getInt("every_day_no_show_count");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("every_day_no_show_count") && mStorage != null) {
                    value = migration.getInt("every_day_no_show_count");
                    mStorage.put("every_day_no_show_count", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes intervalCount under every_day_no_show_count.
     */
    @Override
    public void setShowIntervalCount(int intervalCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("every_day_no_show_count", intervalCount);
        mStorage.apply();
    }

    /**
     * Boolean key manage_rank_tip, default false. A migrated boolean is read through
     * SettingsJsonReader.getBoolean, not through a getter on the migration, whereas the int, long
     * and String keys use the migration's own getters.
     */
    @Override
    public boolean getManageRankTipShow() {
        boolean value;
        if (mStorage != null && mStorage.contains("manage_rank_tip")) {
            value = mStorage.getBoolean("manage_rank_tip");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                // As in the int getters, no migration is consulted when the storage is null.
                if (migration.contains("manage_rank_tip") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "manage_rank_tip");
                    mStorage.put("manage_rank_tip", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes manage_rank_tip and applies it.
     */
    @Override
    public void setManageRankTipShow(boolean tipShow) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("manage_rank_tip", tipShow);
        mStorage.apply();
    }

    /**
     * Int key happening_tip_show_time, default 0.
     */
    @Override
    public int getHappeningTipShowTime() {
        int value;
        if (mStorage != null && mStorage.contains("happening_tip_show_time")) {
            value = mStorage.getInt("happening_tip_show_time");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("happening_tip_show_time") && mStorage != null) {
                    value = migration.getInt("happening_tip_show_time");
                    mStorage.put("happening_tip_show_time", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes happening_tip_show_time.
     */
    @Override
    public void setHappeningTipShowTime(int time) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("happening_tip_show_time", time);
        mStorage.apply();
    }

    /**
     * Boolean key happening_tip_clicked, default false, read from a migration through
     * SettingsJsonReader.
     */
    @Override
    public boolean getHappeningTipClicked() {
        boolean value;
        if (mStorage != null && mStorage.contains("happening_tip_clicked")) {
            value = mStorage.getBoolean("happening_tip_clicked");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("happening_tip_clicked") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "happening_tip_clicked");
                    mStorage.put("happening_tip_clicked", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes happening_tip_clicked and applies it.
     */
    @Override
    public void setHappeningTipClicked(boolean tipClicked) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("happening_tip_clicked", tipClicked);
        mStorage.apply();
    }

    /**
     * Long key last_topic_background_guid_show_time, default 0. The value is stored and returned
     * as given, with no unit conversion.
     */
    @Override
    public long getLastTopicBackgroundGuideTimeStamp() {
        long value;
        if (mStorage != null && mStorage.contains("last_topic_background_guid_show_time")) {
            value = mStorage.getLong("last_topic_background_guid_show_time");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("last_topic_background_guid_show_time") && mStorage != null) {
                    value = migration.getLong("last_topic_background_guid_show_time");
                    mStorage.put("last_topic_background_guid_show_time", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes the long under last_topic_background_guid_show_time.
     */
    @Override
    public void setLastTopicBackgroundGuideTimeStamp(long time) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("last_topic_background_guid_show_time", time);
        mStorage.apply();
    }

    /**
     * Int key buzz_download_click_count, default 0.
     */
    @Override
    public int getDownloadClickCount() {
        int value;
        if (mStorage != null && mStorage.contains("buzz_download_click_count")) {
            value = mStorage.getInt("buzz_download_click_count");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("buzz_download_click_count") && mStorage != null) {
                    value = migration.getInt("buzz_download_click_count");
                    mStorage.put("buzz_download_click_count", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes buzz_download_click_count and applies it.
     */
    @Override
    public void setDownloadClickCount(int downloadClickCount) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("buzz_download_click_count", downloadClickCount);
        mStorage.apply();
    }

    /**
     * Returns the decoded PopLoginGroupConfig for
     * feed_download_click_pop_login_loose_group_config. Lookup order is cache, then storage JSON,
     * then migrations. The result is null when the key is absent everywhere, fails to parse, or
     * the storage is null. A non-null result is cached unless a JSON setter ran during the call.
     */
    @Override
    public PopLoginGroupConfig getDownloadClickPopLoginLooseGroupConfig() {
        // Sampled before any read so that a setter finishing during this call is detected at the
        // caching step below.
        int generation = mConfigGeneration;
        PopLoginGroupConfig value;
        // A cache hit returns the same object until a setter removes the entry, so a change one
        // caller makes to it is seen by every later caller.
        if (mCachedSettings.containsKey("feed_download_click_pop_login_loose_group_config")) {
            value = (PopLoginGroupConfig) mCachedSettings.get("feed_download_click_pop_login_loose_group_config");
        } else {
            value = null;
            // Stored JSON takes precedence; migrations are scanned only when the storage lacks the
            // key.
            if (mStorage != null && mStorage.contains("feed_download_click_pop_login_loose_group_config")) {
                String json = mStorage.getString("feed_download_click_pop_login_loose_group_config");
                           try {
                    // The anonymous TypeToken subclass carries the target type to Gson. A parse
                    // failure prints its stack trace and leaves value null.
                    value = GSON.fromJson(json, new TypeToken<PopLoginGroupConfig>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                // Reached only when the storage is non-null but lacks the key, or the storage is
                // null; in the null case the inner test fails for every migration.
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("feed_download_click_pop_login_loose_group_config") && mStorage != null) {
                        String json = migration.getString("feed_download_click_pop_login_loose_group_config");
                        // The raw migrated string is written and applied before it is parsed. The
                        // storage therefore keeps it even if the parse fails, and later calls
                        // parse that stored string instead of asking the migrations again.
                        mStorage.put("feed_download_click_pop_login_loose_group_config", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<PopLoginGroupConfig>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        // Runs whether or not the parse succeeded, so an unparsable string in an
                        // earlier migration stops the search before any later migration is tried.
                        break;
                    }
                }
            }
            // Null is never cached, so a missing or unparsable value is looked up again on each
            // call.
            if (value != null) {
                // Taking the same lock as the setters' increment-and-remove block means the
                // compare and the put cannot interleave with a setter's invalidation.
                synchronized (mCachedSettings) {
                    // Example: this call sampled generation 7. If any setter has since raised it
                    // to 8, the value read may predate that write, so it is returned but not
                    // cached.
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("feed_download_click_pop_login_loose_group_config", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Encodes config with Gson and stores the string. A null config is written as the JSON literal
     * null, which the getter later decodes to null and does not cache.
     */
    @Override
    public void setDownloadClickPopLoginLooseGroupConfig(PopLoginGroupConfig config) {
        // Cleared before the null check, so even with no storage the old cached object is dropped
        // and the next get reads afresh.
        mCachedSettings.remove("feed_download_click_pop_login_loose_group_config");
        if (mStorage == null) {
            return;
        }
        mStorage.put("feed_download_click_pop_login_loose_group_config", GSON.toJson(config));
        mStorage.apply();
        // The increment and second removal come after the write and under the lock. A getter that
        // sampled the old generation therefore cannot put its older object back, and any entry
        // cached between the first removal and the write is discarded.
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("feed_download_click_pop_login_loose_group_config");
        }
    }

    /**
     * Same cache, storage and migration lookup as the loose-group getter, for key
     * feed_download_click_pop_login_restricted_group_config. Returns null when nothing decodes.
     */
    @Override
    public PopLoginGroupConfig getDownloadClickPopLoginRestrictedGroupConfig() {
        int generation = mConfigGeneration;
        PopLoginGroupConfig value;
        if (mCachedSettings.containsKey("feed_download_click_pop_login_restricted_group_config")) {
            value = (PopLoginGroupConfig) mCachedSettings.get("feed_download_click_pop_login_restricted_group_config");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("feed_download_click_pop_login_restricted_group_config")) {
                // The string is read only after contains confirms the key, so parsing never starts
                // from a missing entry.
                String json = mStorage.getString("feed_download_click_pop_login_restricted_group_config");
                           try {
                    value = GSON.fromJson(json, new TypeToken<PopLoginGroupConfig>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("feed_download_click_pop_login_restricted_group_config") && mStorage != null) {
                        String json = migration.getString("feed_download_click_pop_login_restricted_group_config");
                        // Persisted before parsing, exactly as in the loose-group getter.
                        mStorage.put("feed_download_click_pop_login_restricted_group_config", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<PopLoginGroupConfig>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    // Skips caching if any JSON setter, for this or another key, ran after the
                    // generation sample.
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("feed_download_click_pop_login_restricted_group_config", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Replaces the restricted-group JSON and invalidates its cache entry both before and after the
     * write.
     */
    @Override
    public void setDownloadClickPopLoginRestrictedGroupConfig(PopLoginGroupConfig config) {
        mCachedSettings.remove("feed_download_click_pop_login_restricted_group_config");
        if (mStorage == null) {
            return;
        }
        mStorage.put("feed_download_click_pop_login_restricted_group_config", GSON.toJson(config));
        mStorage.apply();
        synchronized (mCachedSettings) {
            // The counter is shared, so this also prevents caching in any in-flight getter for the
            // other JSON keys.
            mConfigGeneration++;
            mCachedSettings.remove("feed_download_click_pop_login_restricted_group_config");
        }
    }

    /**
     * Boolean key get_first_click_dig. It defaults to true rather than false, so an empty storage
     * with no migrations reports true.
     */
    @Override
    public boolean getFirstClickDig() {
        boolean value;
        if (mStorage != null && mStorage.contains("get_first_click_dig")) {
            value = mStorage.getBoolean("get_first_click_dig");
        } else {
            value = true;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("get_first_click_dig") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "get_first_click_dig");
                    mStorage.put("get_first_click_dig", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes get_first_click_dig and applies it.
     */
    @Override
    public void setFirstClickDig(boolean firstClickDig) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("get_first_click_dig", firstClickDig);
        mStorage.apply();
    }

    /**
     * Long key last_download_share_time, default 0, read from a migration with getLong.
     */
    @Override
    public long getLastDownloadShareTime() {
        long value;
        if (mStorage != null && mStorage.contains("last_download_share_time")) {
            value = mStorage.getLong("last_download_share_time");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("last_download_share_time") && mStorage != null) {
                    value = migration.getLong("last_download_share_time");
                    mStorage.put("last_download_share_time", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes last_download_share_time.
     */
    @Override
    public void setLastDownloadShareTime(long time) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("last_download_share_time", time);
        mStorage.apply();
    }

    /**
     * Boolean key has_swipe_in_immersive, default false.
     */
    @Override
    public boolean getHasSwipeInImmersive() {
        boolean value;
        if (mStorage != null && mStorage.contains("has_swipe_in_immersive")) {
            value = mStorage.getBoolean("has_swipe_in_immersive");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("has_swipe_in_immersive") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "has_swipe_in_immersive");
                    mStorage.put("has_swipe_in_immersive", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes has_swipe_in_immersive and applies it.
     */
    @Override
    public void setHasSwipeInImmersive(boolean hasSwipe) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("has_swipe_in_immersive", hasSwipe);
        mStorage.apply();
    }

    /**
     * Boolean key has_entered_immersive, default false.
     */
    @Override
    public boolean getHasEnteredImmersiveBefore() {
        boolean value;
        if (mStorage != null && mStorage.contains("has_entered_immersive")) {
            value = mStorage.getBoolean("has_entered_immersive");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("has_entered_immersive") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "has_entered_immersive");
                    mStorage.put("has_entered_immersive", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes has_entered_immersive.
     */
    @Override
    public void setHasEnteredImmersiveBefore(boolean hasEnterImmersive) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("has_entered_immersive", hasEnterImmersive);
        mStorage.apply();
    }

    /**
     * Boolean key immersive_video_direct_vertical, default false.
     */
    @Override
    public boolean getIsImmersiveVideoDirectVertical() {
        boolean value;
        if (mStorage != null && mStorage.contains("immersive_video_direct_vertical")) {
            value = mStorage.getBoolean("immersive_video_direct_vertical");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("immersive_video_direct_vertical") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "immersive_video_direct_vertical");
                    mStorage.put("immersive_video_direct_vertical", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes immersive_video_direct_vertical and applies it.
     */
    @Override
    public void setIsImmersiveVideoDirectVertical(boolean isImmersiveVideoDirectVertical) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("immersive_video_direct_vertical", isImmersiveVideoDirectVertical);
        mStorage.apply();
    }

    /**
     * Boolean key immersive_vertical_search_entrance_tip_show, default true when nothing is stored
     * or migrated.
     */
    @Override
    public boolean getImmersiveVerticalSearchEntranceTipShow() {
        boolean value;
        if (mStorage != null && mStorage.contains("immersive_vertical_search_entrance_tip_show")) {
            value = mStorage.getBoolean("immersive_vertical_search_entrance_tip_show");
        } else {
            value = true;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("immersive_vertical_search_entrance_tip_show") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "immersive_vertical_search_entrance_tip_show");
                    mStorage.put("immersive_vertical_search_entrance_tip_show", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes immersive_vertical_search_entrance_tip_show.
     */
    @Override
    public void setImmersiveVerticalSearchEntranceTipShow(boolean tipShow) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("immersive_vertical_search_entrance_tip_show", tipShow);
        mStorage.apply();
    }

    /**
     * Boolean key buzz_immersive_video_mute, default false.
     */
    @Override
    public boolean getIsImmersiveMute() {
        boolean value;
        if (mStorage != null && mStorage.contains("buzz_immersive_video_mute")) {
            value = mStorage.getBoolean("buzz_immersive_video_mute");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("buzz_immersive_video_mute") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "buzz_immersive_video_mute");
                    mStorage.put("buzz_immersive_video_mute", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes buzz_immersive_video_mute and applies it.
     */
    @Override
    public void setIsImmersiveMute(boolean isMute) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("buzz_immersive_video_mute", isMute);
        mStorage.apply();
    }

    /**
     * Boolean key auto_play_setting_key, default true.
     */
    @Override
    public boolean getAutoPlay() {
        boolean value;
        if (mStorage != null && mStorage.contains("auto_play_setting_key")) {
            value = mStorage.getBoolean("auto_play_setting_key");
        } else {
            value = true;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("auto_play_setting_key") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "auto_play_setting_key");
                    mStorage.put("auto_play_setting_key", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes auto_play_setting_key; the value shadows any migrated value from then on.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("auto_play_setting_key", autoPlay);
        mStorage.apply();
    }

    /**
     * Long key follow_icon_tip_show_time, default 0.
     */
    @Override
    public long getFollowIconTipShowTime() {
        long value;
        if (mStorage != null && mStorage.contains("follow_icon_tip_show_time")) {
            value = mStorage.getLong("follow_icon_tip_show_time");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("follow_icon_tip_show_time") && mStorage != null) {
                    value = migration.getLong("follow_icon_tip_show_time");
                    mStorage.put("follow_icon_tip_show_time", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes follow_icon_tip_show_time.
     */
    @Override
    public void setFollowIconTipShowTime(long followIconTipShowTime) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("follow_icon_tip_show_time", followIconTipShowTime);
        mStorage.apply();
    }

    /**
     * String key share_guide_current_date, default empty string. The string is stored and compared
     * by callers as given, with no date parsing here.
     */
    @Override
    public String getShareGuideCurrentDate() {
        String value;
        if (mStorage != null && mStorage.contains("share_guide_current_date")) {
            value = mStorage.getString("share_guide_current_date");
        } else {
            value = "";
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("share_guide_current_date") && mStorage != null) {
                    // The migrated string is copied to the storage unchanged.
                    value = migration.getString("share_guide_current_date");
                    mStorage.put("share_guide_current_date", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes currentDate under share_guide_current_date and applies it.
     */
    @Override
    public void setShareGuideCurrentDate(String currentDate) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("share_guide_current_date", currentDate);
        mStorage.apply();
    }

    /**
     * Boolean key repost_new_bee_guide_bubble, default false.
     */
    @Override
    public boolean getRepostNewBeeBubbleGuideShow() {
        boolean value;
        if (mStorage != null && mStorage.contains("repost_new_bee_guide_bubble")) {
            value = mStorage.getBoolean("repost_new_bee_guide_bubble");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("repost_new_bee_guide_bubble") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "repost_new_bee_guide_bubble");
                    mStorage.put("repost_new_bee_guide_bubble", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes repost_new_bee_guide_bubble.
     */
    @Override
    public void setRepostNewBeeBubbleGuideShow(boolean repostNewBeeBubbleGuideShow) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("repost_new_bee_guide_bubble", repostNewBeeBubbleGuideShow);
        mStorage.apply();
    }

    /**
     * Boolean key repost_new_bee_guide_dialog, default false.
     */
    @Override
    public boolean getRepostNewBeeDialogGuideShow() {
        boolean value;
        if (mStorage != null && mStorage.contains("repost_new_bee_guide_dialog")) {
            value = mStorage.getBoolean("repost_new_bee_guide_dialog");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("repost_new_bee_guide_dialog") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "repost_new_bee_guide_dialog");
                    mStorage.put("repost_new_bee_guide_dialog", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes repost_new_bee_guide_dialog and applies it.
     */
    @Override
    public void setRepostNewBeeDialogGuideShow(boolean repostNewBeeDialogGuideShow) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("repost_new_bee_guide_dialog", repostNewBeeDialogGuideShow);
        mStorage.apply();
    }

    /**
     * Boolean key repost_new_bee_comment_guide, default false.
     */
    @Override
    public boolean getRepostNewBeeCommentGuideShow() {
        boolean value;
        if (mStorage != null && mStorage.contains("repost_new_bee_comment_guide")) {
            value = mStorage.getBoolean("repost_new_bee_comment_guide");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("repost_new_bee_comment_guide") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "repost_new_bee_comment_guide");
                    mStorage.put("repost_new_bee_comment_guide", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes the argument, named repostNewBeeDialogGuideShow, under repost_new_bee_comment_guide.
     */
    @Override
    public void setRepostNewBeeCommentGuideShow(boolean repostNewBeeDialogGuideShow) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("repost_new_bee_comment_guide", repostNewBeeDialogGuideShow);
        mStorage.apply();
    }

    /**
     * Boolean key repost_video_immersive_slide_guide, default false.
     */
    @Override
    public boolean getRepostVideoImmersiveSlideGuideShow() {
        boolean value;
        if (mStorage != null && mStorage.contains("repost_video_immersive_slide_guide")) {
            value = mStorage.getBoolean("repost_video_immersive_slide_guide");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("repost_video_immersive_slide_guide") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "repost_video_immersive_slide_guide");
                    mStorage.put("repost_video_immersive_slide_guide", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes repost_video_immersive_slide_guide.
     */
    @Override
    public void setRepostVideoImmersiveSlideGuideShow(boolean show) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("repost_video_immersive_slide_guide", show);
        mStorage.apply();
    }

    /**
     * Long key no_network_tips_show_time, default 0.
     */
    @Override
    public long getNoNetworkTipsShowTimes() {
        long value;
        if (mStorage != null && mStorage.contains("no_network_tips_show_time")) {
            value = mStorage.getLong("no_network_tips_show_time");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("no_network_tips_show_time") && mStorage != null) {
                    value = migration.getLong("no_network_tips_show_time");
                    mStorage.put("no_network_tips_show_time", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes showTimes under no_network_tips_show_time and applies it.
     */
    @Override
    public void setNoNetworkTipsShowTimes(long showTimes) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("no_network_tips_show_time", showTimes);
        mStorage.apply();
    }

    /**
     * Decodes challenge_bubble_guide_has_clicked as a Map of String to Boolean. It uses the same
     * cache, generation and migration path as the other JSON getters and returns null when nothing
     * decodes. The cast from the cache is unchecked, so the entry must only ever be put by this
     * method.
     */
    @Override
    public Map<String, Boolean> getChallengeBubbleGuideHasClickedMap() {
        int generation = mConfigGeneration;
        Map<String, Boolean> value;
        if (mCachedSettings.containsKey("challenge_bubble_guide_has_clicked")) {
            value = (Map<String, Boolean>) mCachedSettings.get("challenge_bubble_guide_has_clicked");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("challenge_bubble_guide_has_clicked")) {
                String json = mStorage.getString("challenge_bubble_guide_has_clicked");
                           try {
                    // The TypeToken makes Gson build Boolean values; without it the map values
                    // would not have the declared type.
                    value = GSON.fromJson(json, new TypeToken<Map<String, Boolean>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("challenge_bubble_guide_has_clicked") && mStorage != null) {
                        String json = migration.getString("challenge_bubble_guide_has_clicked");
                        // The raw string is written to the storage before decoding.
                        mStorage.put("challenge_bubble_guide_has_clicked", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<Map<String, Boolean>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    // Caches only if no JSON setter ran since the sample at the top.
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("challenge_bubble_guide_has_clicked", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Stores the map as JSON. The whole map is replaced, so callers add an entry by getting,
     * changing and setting the full map.
     */
    @Override
    public void setChallengeBubbleGuideHasClickedMap(Map<String, Boolean> challenges) {
        mCachedSettings.remove("challenge_bubble_guide_has_clicked");
        if (mStorage == null) {
            return;
        }
        mStorage.put("challenge_bubble_guide_has_clicked", GSON.toJson(challenges));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("challenge_bubble_guide_has_clicked");
        }
    }

    /**
     * Decodes challenge_bubble_guide_show_times as a Map of String to Integer, or returns null.
     */
    @Override
    public Map<String, Integer> getChallengeBubbleGuideShowTimes() {
        int generation = mConfigGeneration;
        Map<String, Integer> value;
        if (mCachedSettings.containsKey("challenge_bubble_guide_show_times")) {
            value = (Map<String, Integer>) mCachedSettings.get("challenge_bubble_guide_show_times");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("challenge_bubble_guide_show_times")) {
                String json = mStorage.getString("challenge_bubble_guide_show_times");
                           try {
                    // With this TypeToken, Gson decodes the numbers into Integer values instead of
                    // the doubles it would use for an untyped map.
                    value = GSON.fromJson(json, new TypeToken<Map<String, Integer>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("challenge_bubble_guide_show_times") && mStorage != null) {
                        String json = migration.getString("challenge_bubble_guide_show_times");
                        mStorage.put("challenge_bubble_guide_show_times", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<Map<String, Integer>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            // A null result, from a missing key or a failed parse, is not cached.
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("challenge_bubble_guide_show_times", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Replaces the stored show-times JSON and invalidates the cached map under the lock.
     */
    @Override
    public void setChallengeBubbleGuideShowTimes(Map<String, Integer> challenges) {
        mCachedSettings.remove("challenge_bubble_guide_show_times");
        if (mStorage == null) {
            return;
        }
        mStorage.put("challenge_bubble_guide_show_times", GSON.toJson(challenges));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("challenge_bubble_guide_show_times");
        }
    }

    /**
     * Boolean key should_upload_app_check_list, default true.
     */
    @Override
    public boolean getShouldUploadAppList() {
        boolean value;
        if (mStorage != null && mStorage.contains("should_upload_app_check_list")) {
            value = mStorage.getBoolean("should_upload_app_check_list");
        } else {
            value = true;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("should_upload_app_check_list") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "should_upload_app_check_list");
                    mStorage.put("should_upload_app_check_list", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes should_upload_app_check_list and applies it.
     */
    @Override
    public void setShouldUploadAppList(boolean upload) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("should_upload_app_check_list", upload);
        mStorage.apply();
    }

    /**
     * Boolean key is_first_upload_app_list, default true.
     */
    @Override
    public boolean getIsFirstUploadAppList() {
        boolean value;
        if (mStorage != null && mStorage.contains("is_first_upload_app_list")) {
            value = mStorage.getBoolean("is_first_upload_app_list");
        } else {
            value = true;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("is_first_upload_app_list") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "is_first_upload_app_list");
                    mStorage.put("is_first_upload_app_list", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes is_first_upload_app_list.
     */
    @Override
    public void setIsFirstUploadAppList(boolean isFirstUpload) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("is_first_upload_app_list", isFirstUpload);
        mStorage.apply();
    }

    /**
     * Long key first_upload_app_list_time. It defaults to -1 rather than 0, so a stored 0 and the
     * default are distinguishable.
     */
    @Override
    public long getFirstUploadAppListTime() {
        long value;
        if (mStorage != null && mStorage.contains("first_upload_app_list_time")) {
            value = mStorage.getLong("first_upload_app_list_time");
        } else {
            value = -1;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("first_upload_app_list_time") && mStorage != null) {
                    value = migration.getLong("first_upload_app_list_time");
                    mStorage.put("first_upload_app_list_time", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes first_upload_app_list_time and applies it.
     */
    @Override
    public void setFirstUploadAppListTime(long time) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("first_upload_app_list_time", time);
        mStorage.apply();
    }

    /**
     * Boolean key first_enter_horizontal_immersive_from_hot_video, default true.
     */
    @Override
    public boolean getIsFirstEnterFromHotVideo() {
        boolean value;
        if (mStorage != null && mStorage.contains("first_enter_horizontal_immersive_from_hot_video")) {
            value = mStorage.getBoolean("first_enter_horizontal_immersive_from_hot_video");
        } else {
            value = true;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("first_enter_horizontal_immersive_from_hot_video") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "first_enter_horizontal_immersive_from_hot_video");
                    mStorage.put("first_enter_horizontal_immersive_from_hot_video", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes first_enter_horizontal_immersive_from_hot_video.
     */
    @Override
    public void setIsFirstEnterFromHotVideo(boolean firstEnter) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("first_enter_horizontal_immersive_from_hot_video", firstEnter);
        mStorage.apply();
    }

    /**
     * Boolean key first_enter_vertical_immersive_from_hot_video, default true.
     */
    @Override
    public boolean getIsFirstEnterVerticalFromHotVideo() {
        boolean value;
        if (mStorage != null && mStorage.contains("first_enter_vertical_immersive_from_hot_video")) {
            value = mStorage.getBoolean("first_enter_vertical_immersive_from_hot_video");
        } else {
            value = true;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("first_enter_vertical_immersive_from_hot_video") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "first_enter_vertical_immersive_from_hot_video");
                    mStorage.put("first_enter_vertical_immersive_from_hot_video", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes first_enter_vertical_immersive_from_hot_video and applies it.
     */
    @Override
    public void setIsFirstEnterVerticalFromHotVideo(boolean firstEnter) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("first_enter_vertical_immersive_from_hot_video", firstEnter);
        mStorage.apply();
    }

    /**
     * Boolean key has_show_feed_fans_broadcast_tips, default false.
     */
    @Override
    public boolean getHasShowFansBroadcastFeedTips() {
        boolean value;
        if (mStorage != null && mStorage.contains("has_show_feed_fans_broadcast_tips")) {
            value = mStorage.getBoolean("has_show_feed_fans_broadcast_tips");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("has_show_feed_fans_broadcast_tips") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "has_show_feed_fans_broadcast_tips");
                    mStorage.put("has_show_feed_fans_broadcast_tips", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes has_show_feed_fans_broadcast_tips.
     */
    @Override
    public void setHasShowFansBroadcastFeedTips(boolean isShowFansBroadcastFeedTips) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("has_show_feed_fans_broadcast_tips", isShowFansBroadcastFeedTips);
        mStorage.apply();
    }

    /**
     * Boolean key did_report_deferred_app_link, default false. Once a migration or setter stores
     * true, the getter keeps returning it.
     */
    @Override
    public boolean isDidReportDeferredAppLink() {
        boolean value;
        if (mStorage != null && mStorage.contains("did_report_deferred_app_link")) {
            value = mStorage.getBoolean("did_report_deferred_app_link");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("did_report_deferred_app_link") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "did_report_deferred_app_link");
                    mStorage.put("did_report_deferred_app_link", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes did_report_deferred_app_link and applies it.
     */
    @Override
    public void setDidReportDeferredAppLink(boolean reported) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("did_report_deferred_app_link", reported);
        mStorage.apply();
    }

    /**
     * String key preload_follow_card_str, default empty string. The string is not decoded here,
     * unlike the JSON-typed keys, and is never cached in memory.
     */
    @Override
    public String getPreloadFollowCardStr() {
        String value;
        if (mStorage != null && mStorage.contains("preload_follow_card_str")) {
            value = mStorage.getString("preload_follow_card_str");
        } else {
            value = "";
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("preload_follow_card_str") && mStorage != null) {
                    value = migration.getString("preload_follow_card_str");
                    mStorage.put("preload_follow_card_str", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes preload_follow_card_str.
     */
    @Override
    public void setPreloadFollowCardStr(String preloadFollowCardStr) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("preload_follow_card_str", preloadFollowCardStr);
        mStorage.apply();
    }

    /**
     * String key preload_popular_card_str, default empty string.
     */
    @Override
    public String getPreloadPopularCardListStr() {
        String value;
        if (mStorage != null && mStorage.contains("preload_popular_card_str")) {
            value = mStorage.getString("preload_popular_card_str");
        } else {
            value = "";
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("preload_popular_card_str") && mStorage != null) {
                    value = migration.getString("preload_popular_card_str");
                    mStorage.put("preload_popular_card_str", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes popularCardListStr under preload_popular_card_str and applies it.
     */
    @Override
    public void setPreloadPopularCardListStr(String popularCardListStr) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("preload_popular_card_str", popularCardListStr);
        mStorage.apply();
    }

    /**
     * String key preload_nearby_card_str, default empty string.
     */
    @Override
    public String getPreloadNearbyCardStr() {
        String value;
        if (mStorage != null && mStorage.contains("preload_nearby_card_str")) {
            value = mStorage.getString("preload_nearby_card_str");
        } else {
            value = "";
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("preload_nearby_card_str") && mStorage != null) {
                    value = migration.getString("preload_nearby_card_str");
                    mStorage.put("preload_nearby_card_str", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes preload_nearby_card_str.
     */
    @Override
    public void setPreloadNearbyCardStr(String preloadNearbyCardStr) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("preload_nearby_card_str", preloadNearbyCardStr);
        mStorage.apply();
    }

    /**
     * Long key survey_last_display_gid, default 0.
     */
    @Override
    public long getSurveyLastDisplayGid() {
        long value;
        if (mStorage != null && mStorage.contains("survey_last_display_gid")) {
            value = mStorage.getLong("survey_last_display_gid");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("survey_last_display_gid") && mStorage != null) {
                    value = migration.getLong("survey_last_display_gid");
                    mStorage.put("survey_last_display_gid", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes survey_last_display_gid and applies it.
     */
    @Override
    public void setSurveyLastDisplayGid(long aLong) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("survey_last_display_gid", aLong);
        mStorage.apply();
    }

    /**
     * Long key survey_last_display_time, default 0.
     */
    @Override
    public long getSurveyLastDisplayTime() {
        long value;
        if (mStorage != null && mStorage.contains("survey_last_display_time")) {
            value = mStorage.getLong("survey_last_display_time");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("survey_last_display_time") && mStorage != null) {
                    value = migration.getLong("survey_last_display_time");
                    mStorage.put("survey_last_display_time", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes survey_last_display_time.
     */
    @Override
    public void setSurveyLastDisplayTime(long aLong) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("survey_last_display_time", aLong);
        mStorage.apply();
    }

    /**
     * Decodes feed_video_play_config as a Map of String to VideoPlayConfig through the cache,
     * storage and migration path. Returns null when nothing decodes.
     */
    @Override
    public Map<String, VideoPlayConfig> getFeedVideoPlayConfig() {
        int generation = mConfigGeneration;
        Map<String, VideoPlayConfig> value;
        if (mCachedSettings.containsKey("feed_video_play_config")) {
            value = (Map<String, VideoPlayConfig>) mCachedSettings.get("feed_video_play_config");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("feed_video_play_config")) {
                String json = mStorage.getString("feed_video_play_config");
                           try {
                    // Gson builds each VideoPlayConfig from the JSON object under its map key.
                    value = GSON.fromJson(json, new TypeToken<Map<String, VideoPlayConfig>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("feed_video_play_config") && mStorage != null) {
                        String json = migration.getString("feed_video_play_config");
                        mStorage.put("feed_video_play_config", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<Map<String, VideoPlayConfig>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    // The generation check keeps a value read before a concurrent
                    // setFeedVideoPlayConfig out of the cache.
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("feed_video_play_config", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Serializes the whole map and invalidates the cached copy under the lock.
     */
    @Override
    public void setFeedVideoPlayConfig(Map<String, VideoPlayConfig> playConfig) {
        mCachedSettings.remove("feed_video_play_config");
        if (mStorage == null) {
            return;
        }
        mStorage.put("feed_video_play_config", GSON.toJson(playConfig));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("feed_video_play_config");
        }
    }

    /**
     * Decodes like_lru_list as a List of Long, or returns null. The cached list is the object
     * callers get back, so changing it in place also changes the cached copy without writing
     * storage.
     */
    @Override
    public List<Long> getLRULikeList() {
        int generation = mConfigGeneration;
        List<Long> value;
        if (mCachedSettings.containsKey("like_lru_list")) {
            value = (List<Long>) mCachedSettings.get("like_lru_list");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("like_lru_list")) {
                String json = mStorage.getString("like_lru_list");
                           try {
                    // The TypeToken yields Long elements; an untyped list would hold doubles.
                    value = GSON.fromJson(json, new TypeToken<List<Long>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("like_lru_list") && mStorage != null) {
                        String json = migration.getString("like_lru_list");
                        mStorage.put("like_lru_list", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<List<Long>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("like_lru_list", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Writes the list as JSON; an entry is only persisted when the list is set again.
     */
    @Override
    public void setLRULikeList(List<Long> playLRU) {
        mCachedSettings.remove("like_lru_list");
        if (mStorage == null) {
            return;
        }
        mStorage.put("like_lru_list", GSON.toJson(playLRU));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("like_lru_list");
        }
    }

    /**
     * Decodes multi_like_resources as a Map of Long to LottieResource, or returns null.
     */
    @Override
    public Map<Long, LottieResource> getMultiLikeResources() {
        int generation = mConfigGeneration;
        Map<Long, LottieResource> value;
        if (mCachedSettings.containsKey("multi_like_resources")) {
            value = (Map<Long, LottieResource>) mCachedSettings.get("multi_like_resources");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("multi_like_resources")) {
                String json = mStorage.getString("multi_like_resources");
                           try {
                    // Gson converts the JSON object's string keys to Long using the map key type
                    // from the TypeToken.
                    value = GSON.fromJson(json, new TypeToken<Map<Long, LottieResource>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("multi_like_resources") && mStorage != null) {
                        String json = migration.getString("multi_like_resources");
                        mStorage.put("multi_like_resources", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<Map<Long, LottieResource>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("multi_like_resources", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Stores the map as JSON and clears the cached copy before and after the write.
     */
    @Override
    public void setMultiLikeResources(Map<Long, LottieResource> map) {
        mCachedSettings.remove("multi_like_resources");
        if (mStorage == null) {
            return;
        }
        mStorage.put("multi_like_resources", GSON.toJson(map));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("multi_like_resources");
        }
    }

    /**
     * Decodes polaris_toast_show_map as a Map of String to Boolean. The setter for this key is
     * setPolarisToastShow, not a name matching this getter.
     */
    @Override
    public Map<String, Boolean> getEnableShowPolarisToast() {
        int generation = mConfigGeneration;
        Map<String, Boolean> value;
        if (mCachedSettings.containsKey("polaris_toast_show_map")) {
            value = (Map<String, Boolean>) mCachedSettings.get("polaris_toast_show_map");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("polaris_toast_show_map")) {
                String json = mStorage.getString("polaris_toast_show_map");
                           try {
                    value = GSON.fromJson(json, new TypeToken<Map<String, Boolean>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("polaris_toast_show_map") && mStorage != null) {
                        String json = migration.getString("polaris_toast_show_map");
                        mStorage.put("polaris_toast_show_map", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<Map<String, Boolean>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("polaris_toast_show_map", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Writes polaris_toast_show_map, the key read by getEnableShowPolarisToast.
     */
    @Override
    public void setPolarisToastShow(Map<String, Boolean> map) {
        mCachedSettings.remove("polaris_toast_show_map");
        if (mStorage == null) {
            return;
        }
        mStorage.put("polaris_toast_show_map", GSON.toJson(map));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("polaris_toast_show_map");
        }
    }

    /**
     * Decodes multi_like_lottie_resources as a List of LottieLikeResourceItem, or returns null.
     */
    @Override
    public List<LottieLikeResourceItem> getRemoteMultiLikeLottieResource() {
        int generation = mConfigGeneration;
        List<LottieLikeResourceItem> value;
        if (mCachedSettings.containsKey("multi_like_lottie_resources")) {
            value = (List<LottieLikeResourceItem>) mCachedSettings.get("multi_like_lottie_resources");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("multi_like_lottie_resources")) {
                String json = mStorage.getString("multi_like_lottie_resources");
                           try {
                    // Each array element becomes one LottieLikeResourceItem.
                    value = GSON.fromJson(json, new TypeToken<List<LottieLikeResourceItem>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("multi_like_lottie_resources") && mStorage != null) {
                        String json = migration.getString("multi_like_lottie_resources");
                        mStorage.put("multi_like_lottie_resources", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<List<LottieLikeResourceItem>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("multi_like_lottie_resources", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Stores the list as JSON and invalidates the cached copy.
     */
    @Override
    public void setRemoteMultiLikeLottieResource(List<LottieLikeResourceItem> list) {
        mCachedSettings.remove("multi_like_lottie_resources");
        if (mStorage == null) {
            return;
        }
        mStorage.put("multi_like_lottie_resources", GSON.toJson(list));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("multi_like_lottie_resources");
        }
    }

    /**
     * Decodes repost_new_bee_guide_bubble_id as a Map of String to Boolean. This key is separate
     * from the boolean repost_new_bee_guide_bubble read by getRepostNewBeeBubbleGuideShow.
     */
    @Override
    public Map<String, Boolean> getRepostNewBeeBubbleGuideShowIds() {
        int generation = mConfigGeneration;
        Map<String, Boolean> value;
        if (mCachedSettings.containsKey("repost_new_bee_guide_bubble_id")) {
            value = (Map<String, Boolean>) mCachedSettings.get("repost_new_bee_guide_bubble_id");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("repost_new_bee_guide_bubble_id")) {
                String json = mStorage.getString("repost_new_bee_guide_bubble_id");
                           try {
                    value = GSON.fromJson(json, new TypeToken<Map<String, Boolean>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("repost_new_bee_guide_bubble_id") && mStorage != null) {
                        String json = migration.getString("repost_new_bee_guide_bubble_id");
                        mStorage.put("repost_new_bee_guide_bubble_id", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<Map<String, Boolean>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("repost_new_bee_guide_bubble_id", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Replaces the whole map under repost_new_bee_guide_bubble_id.
     */
    @Override
    public void setRepostNewBeeBubbleGuideShowIds(Map<String, Boolean> map) {
        mCachedSettings.remove("repost_new_bee_guide_bubble_id");
        if (mStorage == null) {
            return;
        }
        mStorage.put("repost_new_bee_guide_bubble_id", GSON.toJson(map));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("repost_new_bee_guide_bubble_id");
        }
    }

    /**
     * Decodes select_sub_language_userid_list as a List of Long, or returns null.
     */
    @Override
    public List<Long> getSelectSubLanguageUserIdList() {
        int generation = mConfigGeneration;
        List<Long> value;
        if (mCachedSettings.containsKey("select_sub_language_userid_list")) {
            value = (List<Long>) mCachedSettings.get("select_sub_language_userid_list");
        } else {
            value = null;
            if (mStorage != null && mStorage.contains("select_sub_language_userid_list")) {
                String json = mStorage.getString("select_sub_language_userid_list");
                           try {
                    value = GSON.fromJson(json, new TypeToken<List<Long>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            } else {
                for (SettingsMigration migration : mMigrations) {
                    if (migration.contains("select_sub_language_userid_list") && mStorage != null) {
                        String json = migration.getString("select_sub_language_userid_list");
                        mStorage.put("select_sub_language_userid_list", json);
                        mStorage.apply();
                                    try {
                            value = GSON.fromJson(json, new TypeToken<List<Long>>() {}.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            }
                        break;
                    }
                }
            }
            if (value != null) {
                synchronized (mCachedSettings) {
                    if (generation == mConfigGeneration) {
                        mCachedSettings.put("select_sub_language_userid_list", value);
                    }
                }
            }
        }
        return value;
    }

    /**
     * Writes the list as JSON and invalidates its cached copy.
     */
    @Override
    public void setSelectSubLanguageUserIdList(List<Long> list) {
        mCachedSettings.remove("select_sub_language_userid_list");
        if (mStorage == null) {
            return;
        }
        mStorage.put("select_sub_language_userid_list", GSON.toJson(list));
        mStorage.apply();
        synchronized (mCachedSettings) {
            mConfigGeneration++;
            mCachedSettings.remove("select_sub_language_userid_list");
        }
    }

    /**
     * Reads the boolean key is_show_sub_language_card_without_login, whose name differs from the
     * method name. Defaults to false.
     */
    @Override
    public boolean getIsRequestSubLanguagesCardWithoutLogin() {
        boolean value;
        if (mStorage != null && mStorage.contains("is_show_sub_language_card_without_login")) {
            value = mStorage.getBoolean("is_show_sub_language_card_without_login");
        } else {
            value = false;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("is_show_sub_language_card_without_login") && mStorage != null) {
                    value = SettingsJsonReader.getBoolean(migration, "is_show_sub_language_card_without_login");
                    mStorage.put("is_show_sub_language_card_without_login", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes enabled under is_show_sub_language_card_without_login.
     */
    @Override
    public void setIsRequestSubLanguagesCardWithoutLogin(boolean enabled) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("is_show_sub_language_card_without_login", enabled);
        mStorage.apply();
    }

    /**
     * Int key like_before_login_times, default 0.
     */
    @Override
    public int getLikeBeforeLoginTimes() {
        int value;
        if (mStorage != null && mStorage.contains("like_before_login_times")) {
            value = mStorage.getInt("like_before_login_times");
        } else {
            value = 0;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("like_before_login_times") && mStorage != null) {
                    value = migration.getInt("like_before_login_times");
                    mStorage.put("like_before_login_times", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Writes like_before_login_times and applies it.
     */
    @Override
    public void setLikeBeforeLoginTimes(int count) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("like_before_login_times", count);
        mStorage.apply();
    }

    /**
     * Long key like_before_login_date. It defaults to -1, so a missing value is distinct from any
     * stored 0.
     */
    @Override
    public long getLikeBeforeLoginDate() {
        long value;
        if (mStorage != null && mStorage.contains("like_before_login_date")) {
            value = mStorage.getLong("like_before_login_date");
        } else {
            value = -1;
            for (SettingsMigration migration : mMigrations) {
                if (migration.contains("like_before_login_date") && mStorage != null) {
                    value = migration.getLong("like_before_login_date");
                    mStorage.put("like_before_login_date", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Stores the argument, though named count, as the long like_before_login_date.
     */
    @Override
    public void setLikeBeforeLoginDate(long count) {
        if (mStorage == null) {
            return;
        }
        mStorage.put("like_before_login_date", count);
        mStorage.apply();
    }

    /**
     * Keeps the given storage, which may be null, and registers the nine legacy migrations through
     * SettingsMigrationFactory with mInstanceCreator. The order of the add calls fixes their
     * precedence in every getter.
     */
    public IFeedLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        // SettingsMigrationQ is added first, so its value wins whenever it and a later migration
        // both hold a key.
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationQ.class, mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationF.class, mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationL.class, mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationJ.class, mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationK.class, mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationS.class, mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationBk.class, mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationBl.class, mInstanceCreator));
        // SettingsMigrationR is added last and is used only when none of the eight before it has
        // the key.
        this.mMigrations.add(SettingsMigrationFactory.create(
                com.bytedance.i18n.common.settings.legacy.migrations.SettingsMigrationR.class, mInstanceCreator));
    }
}
