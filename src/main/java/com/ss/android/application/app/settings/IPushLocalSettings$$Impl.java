/*
 * Stores push, wake and notification bookkeeping values as typed keys in a SettingsStorage passed
 * to the constructor, with one getter and one setter per key. Each scalar getter checks storage
 * first, then walks mMigrations in constructor order and copies the first legacy value it finds
 * into storage; if none is found it returns a fixed per-key default. Three getters for structured
 * values also parse JSON with the shared Gson and keep the parsed object in mCachedSettings. Their
 * setters clear that entry and bump mConfigGeneration, so a read that overlaps a write cannot
 * cache the older object. With a null storage, scalar setters do nothing and getters return their
 * defaults or null.
 */
package com.ss.android.application.app.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.AppStateMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.LegacyMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.NotifyStateMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.PushLocalMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.PushStateMigration;
import com.bytedance.i18n.common.settings.legacy.migrations.WakeStateMigration;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.notify.event.PushChannelFailRecord;
import com.ss.android.application.app.notify.model.PushRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads fall back to the legacy migrations when a key is missing from storage;
 * a migrated value is written back to storage before it is returned.
 */
public class IPushLocalSettings$$Impl implements IPushLocalSettings {
    /**
     * One Gson instance, shared by all instances of this class, serializes and parses the three
     * JSON-backed values; Gson instances are thread-safe, so concurrent getters can use it without
     * locking.
     */
    public static final Gson GSON = new Gson();
    /**
     * Holds parsed objects for the three JSON-backed keys only, keyed by their storage key.
     * ConcurrentHashMap rejects null values, so every put below is guarded by a non-null check. A
     * key stays absent until a getter parses a non-null result.
     */
    public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Counter that each JSON setter increments while holding the mCachedSettings lock. Getters
     * snapshot it before reading storage and cache their result only if it is still unchanged, so
     * a parse that began before a write is returned but not cached. It is volatile so the unlocked
     * snapshot sees the latest increment.
     */
    private volatile int mConfigGeneration;
    /**
     * Factory handed to SettingsMigrationFactory.create in the constructor. Field initializers run
     * before the constructor body, so this field and mMigrations already exist when the migrations
     * are built.
     */
    public final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override // com.bytedance.news.common.settings.internal.InstanceCreator
        public <T> T create(Class<T> cls) {
            // Classes are compared by identity, so a subclass of any listed migration does not
            // match and falls through to the null return.
            if (cls == PushLocalMigration.class) {
                return (T) new PushLocalMigration();
            }
            if (cls == PushStateMigration.class) {
                return (T) new PushStateMigration();
            }
            if (cls == AppStateMigration.class) {
                return (T) new AppStateMigration();
            }
            if (cls == LegacyMigration.class) {
                return (T) new LegacyMigration();
            }
            if (cls == NotifyStateMigration.class) {
                return (T) new NotifyStateMigration();
            }
            if (cls == WakeStateMigration.class) {
                return (T) new WakeStateMigration();
            }
            // Any class outside the six listed here yields null; how SettingsMigrationFactory
            // handles a null instance is decided outside this class.
            return null;
        }
    };
    /**
     * Holds the legacy sources that every getter consults when storage lacks a key, in the order
     * the constructor adds them. The first source that contains a key supplies its value, so list
     * order decides which source wins when several hold the same key.
     */
    public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();
    /**
     * Backing store for every key, and it may be null. When it is null, getters never read from a
     * migration and setters never persist anything.
     */
    public SettingsStorage mStorage;

    /**
     * Returns the int under alarm_event_wake_times, or 0 if no value is found. Trace with an empty
     * storage and one migration holding 5: the loop reaches that migration, writes 5 into storage
     * and breaks with found still true, so 5 is returned. The next call takes the storage branch
     * and never reaches the migrations.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getAlarmEventWakeTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        // contains is checked before getInt so that a missing key falls through to the migrations
        // instead of returning whatever getInt yields for an absent key.
        if (settingsStorage != null && settingsStorage.contains("alarm_event_wake_times")) {
            return this.mStorage.getInt("alarm_event_wake_times");
        }
        // found starts true and is cleared only when the iterator runs out. A break from the match
        // branch therefore leaves it true.
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            // The null check on storage sits inside the loop condition. With no storage, each
            // migration is asked contains but none is read, the loop ends with found false, and
            // the default is returned.
            if (migration.contains("alarm_event_wake_times") && this.mStorage != null) {
                value = migration.getInt("alarm_event_wake_times");
                // Writing the migrated value back makes storage authoritative for this key from
                // now on. A later setAlarmEventWakeTimes overwrites it in the usual way.
                this.mStorage.putInt("alarm_event_wake_times", value);
                this.mStorage.apply();
                break;
            }
        }
        // When nothing matched, value still holds its initial 0, so this early return and the
        // final return give the same result.
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Boolean counterpart of the int getters, for alarm_repeated_seted, with default false. A
     * migrated value is read through SettingsJsonReader.readBoolean rather than a typed getter on
     * the migration, then stored with putBoolean so later reads use getBoolean.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public boolean getAlarmRepeatedSeted() {
        SettingsStorage settingsStorage = this.mStorage;
        boolean value = false;
        if (settingsStorage != null && settingsStorage.contains("alarm_repeated_seted")) {
            return this.mStorage.getBoolean("alarm_repeated_seted");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("alarm_repeated_seted") && this.mStorage != null) {
                value = SettingsJsonReader.readBoolean(migration, "alarm_repeated_seted");
                this.mStorage.putBoolean("alarm_repeated_seted", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return false;
        }
        return value;
    }

    /**
     * Reads and migrates the key gcm_wake_times, the same key setAlarmWakeTimes writes.
     * getGcmEventWakeTimes uses the separate key gcm_event_wake_times, so the two counts never
     * share an entry. Default 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getAlarmWakeTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        if (settingsStorage != null && settingsStorage.contains("gcm_wake_times")) {
            return this.mStorage.getInt("gcm_wake_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("gcm_wake_times") && this.mStorage != null) {
                value = migration.getInt("gcm_wake_times");
                this.mStorage.putInt("gcm_wake_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Boolean under clean_cache_in_short_delay, default false. Callers cannot tell a stored false
     * from an absent key that no migration holds.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public boolean getCleanCacheInShortDelay() {
        SettingsStorage settingsStorage = this.mStorage;
        boolean value = false;
        if (settingsStorage != null && settingsStorage.contains("clean_cache_in_short_delay")) {
            return this.mStorage.getBoolean("clean_cache_in_short_delay");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("clean_cache_in_short_delay") && this.mStorage != null) {
                value = SettingsJsonReader.readBoolean(migration, "clean_cache_in_short_delay");
                this.mStorage.putBoolean("clean_cache_in_short_delay", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return false;
        }
        return value;
    }

    /**
     * Uses the key enable_local_push_record, shared with setEnableLocalPullRecord. If the key
     * string changes in only one of the pair, the getter would miss the setter's writes and fall
     * back to migrations and the default.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public boolean getEnableLocalPullRecord() {
        SettingsStorage settingsStorage = this.mStorage;
        boolean value = false;
        if (settingsStorage != null && settingsStorage.contains("enable_local_push_record")) {
            return this.mStorage.getBoolean("enable_local_push_record");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("enable_local_push_record") && this.mStorage != null) {
                value = SettingsJsonReader.readBoolean(migration, "enable_local_push_record");
                this.mStorage.putBoolean("enable_local_push_record", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return false;
        }
        return value;
    }

    /**
     * One of two getters that default to true. Its loop handles the flag the other way round:
     * found starts false and is set only on a migration match. Trace with storage present and no
     * migration holding push_enable_send_token: the loop breaks when hasNext is false, found stays
     * false, true is returned and nothing is written.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public boolean getEnableSendToken() {
        SettingsStorage settingsStorage = this.mStorage;
        // This true is both the default and the value returned when the loop runs out, because
        // value is overwritten only on a match.
        boolean value = true;
        if (settingsStorage != null && settingsStorage.contains("push_enable_send_token")) {
            return this.mStorage.getBoolean("push_enable_send_token");
        }
        boolean found = false;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("push_enable_send_token") && this.mStorage != null) {
                value = SettingsJsonReader.readBoolean(migration, "push_enable_send_token");
                this.mStorage.putBoolean("push_enable_send_token", value);
                this.mStorage.apply();
                // Setting found only here, after the write-back, is what separates a migrated
                // value from the default in this inverted loop.
                found = true;
                break;
            }
        }
        if (!found) {
            return true;
        }
        return value;
    }

    /**
     * Int under gcm_event_wake_times, default 0. The value is migrated with getInt and putInt, so
     * the stored type matches what setGcmEventWakeTimes writes.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getGcmEventWakeTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        if (settingsStorage != null && settingsStorage.contains("gcm_event_wake_times")) {
            return this.mStorage.getInt("gcm_event_wake_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("gcm_event_wake_times") && this.mStorage != null) {
                value = migration.getInt("gcm_event_wake_times");
                this.mStorage.putInt("gcm_event_wake_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Interval record under gcm_wake_job_interval_record, kept as an int with default 0.
     * getSyncWakeInterval and getNextLocalPullDuration instead use longs with nonzero defaults.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getGcmWakeJobIntervalRecord() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        if (settingsStorage != null && settingsStorage.contains("gcm_wake_job_interval_record")) {
            return this.mStorage.getInt("gcm_wake_job_interval_record");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("gcm_wake_job_interval_record") && this.mStorage != null) {
                value = migration.getInt("gcm_wake_job_interval_record");
                this.mStorage.putInt("gcm_wake_job_interval_record", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Default is -1 rather than 0, so a stored id of 0 gives a different result from having no
     * record. -1 appears both as the initial value and in the not-found return, and the two must
     * change together.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getLastPushWindowEventSendMessageId() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = -1;
        if (settingsStorage != null && settingsStorage.contains("last_push_window_event_send_message_id")) {
            return this.mStorage.getInt("last_push_window_event_send_message_id");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("last_push_window_event_send_message_id") && this.mStorage != null) {
                value = migration.getInt("last_push_window_event_send_message_id");
                this.mStorage.putInt("last_push_window_event_send_message_id", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return -1;
        }
        return value;
    }

    /**
     * Count under app_launch_times, default 0. This getter only reads; changing the count takes a
     * separate setLaunchTimes call with the new total.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getLaunchTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        if (settingsStorage != null && settingsStorage.contains("app_launch_times")) {
            return this.mStorage.getInt("app_launch_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("app_launch_times") && this.mStorage != null) {
                value = migration.getInt("app_launch_times");
                this.mStorage.putInt("app_launch_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Boolean under message_is_saved, default false. A migration match is written back with
     * putBoolean before the value is returned.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public boolean getMessageSaved() {
        SettingsStorage settingsStorage = this.mStorage;
        boolean value = false;
        if (settingsStorage != null && settingsStorage.contains("message_is_saved")) {
            return this.mStorage.getBoolean("message_is_saved");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("message_is_saved") && this.mStorage != null) {
                value = SettingsJsonReader.readBoolean(migration, "message_is_saved");
                this.mStorage.putBoolean("message_is_saved", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return false;
        }
        return value;
    }

    /**
     * The second getter with a true default, under notify_enabled. It uses the same inverted found
     * flag as getEnableSendToken, so only a stored or migrated false yields false.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public boolean getNotifyEnabled() {
        SettingsStorage settingsStorage = this.mStorage;
        boolean value = true;
        if (settingsStorage != null && settingsStorage.contains("notify_enabled")) {
            return this.mStorage.getBoolean("notify_enabled");
        }
        boolean found = false;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("notify_enabled") && this.mStorage != null) {
                value = SettingsJsonReader.readBoolean(migration, "notify_enabled");
                this.mStorage.putBoolean("notify_enabled", value);
                this.mStorage.apply();
                found = true;
                break;
            }
        }
        if (!found) {
            return true;
        }
        return value;
    }

    /**
     * Boolean under notify_is_showing, default false. It returns whatever setNotifyIsShowing last
     * persisted or a migration supplied; nothing here checks live state.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public boolean getNotifyIsShowing() {
        SettingsStorage settingsStorage = this.mStorage;
        boolean value = false;
        if (settingsStorage != null && settingsStorage.contains("notify_is_showing")) {
            return this.mStorage.getBoolean("notify_is_showing");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("notify_is_showing") && this.mStorage != null) {
                value = SettingsJsonReader.readBoolean(migration, "notify_is_showing");
                this.mStorage.putBoolean("notify_is_showing", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return false;
        }
        return value;
    }

    /**
     * Int under refresh_token_job_interval_record, default 0. With storage null it returns 0 even
     * when a migration holds the key, because the match condition also requires storage.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getRefreshTokenJobIntervalRecord() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        if (settingsStorage != null && settingsStorage.contains("refresh_token_job_interval_record")) {
            return this.mStorage.getInt("refresh_token_job_interval_record");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("refresh_token_job_interval_record") && this.mStorage != null) {
                value = migration.getInt("refresh_token_job_interval_record");
                this.mStorage.putInt("refresh_token_job_interval_record", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Int under sync_adapter_wake_times, default 0. getSyncAdapterFirstWakeTime uses a different
     * long key, sync_adapter_first_wake_times.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getSyncAdapterWakeTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        if (settingsStorage != null && settingsStorage.contains("sync_adapter_wake_times")) {
            return this.mStorage.getInt("sync_adapter_wake_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("sync_adapter_wake_times") && this.mStorage != null) {
                value = migration.getInt("sync_adapter_wake_times");
                this.mStorage.putInt("sync_adapter_wake_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Int under sync_event_wake_times, default 0. It follows the same lookup order as the other
     * counters: storage first, then the first matching migration.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getSyncEventWakeTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        if (settingsStorage != null && settingsStorage.contains("sync_event_wake_times")) {
            return this.mStorage.getInt("sync_event_wake_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("sync_event_wake_times") && this.mStorage != null) {
                value = migration.getInt("sync_event_wake_times");
                this.mStorage.putInt("sync_event_wake_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Int under wake_times, default 0. The alarm, gcm and sync counters each have their own key,
     * so this value is not a total of those.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getWakeTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 0;
        if (settingsStorage != null && settingsStorage.contains("wake_times")) {
            return this.mStorage.getInt("wake_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("wake_times") && this.mStorage != null) {
                value = migration.getInt("wake_times");
                this.mStorage.putInt("wake_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Writes alarm_event_wake_times and applies. With null storage the value is dropped, and the
     * next getAlarmEventWakeTimes returns 0 or nothing at all from migrations. Once written, the
     * key exists in storage, so migrations are no longer consulted for it.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setAlarmEventWakeTimes(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("alarm_event_wake_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Persists the flag read by getAlarmRepeatedSeted. apply follows each put, so every setter
     * commits its own single-key edit.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setAlarmRepeatedSeted(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("alarm_repeated_seted", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes gcm_wake_times, the key getAlarmWakeTimes reads, not a key named after alarms.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setAlarmWakeTimes(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("gcm_wake_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Persists clean_cache_in_short_delay. Writing false still creates the key, so later reads
     * stop consulting migrations even though the result is unchanged.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setCleanCacheInShortDelay(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("clean_cache_in_short_delay", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes default_local_push_interval_record as a long, matching the getLong in
     * getDefaultLocalPullIntervalRecord.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setDefaultLocalPullIntervalRecord(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("default_local_push_interval_record", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes default_local_push_retry_interval_record as a long, matching the getLong in
     * getDefaultLocalPushRetryIntervalRecord.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setDefaultLocalPushRetryIntervalRecord(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("default_local_push_retry_interval_record", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes enable_local_push_record, the key getEnableLocalPullRecord reads.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setEnableLocalPullRecord(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("enable_local_push_record", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writing true here differs from leaving the key absent. Both read back true, but the stored
     * key stops any later migration lookup that could have produced false.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setEnableSendToken(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("push_enable_send_token", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes gcm_event_wake_times; there is no increment helper, so callers pass the new total.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setGcmEventWakeTimes(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("gcm_event_wake_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes gcm_wake_job_interval_record as an int.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setGcmWakeJobIntervalRecord(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("gcm_wake_job_interval_record", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes the id read by getLastPushWindowEventSendMessageId. Storing -1 here makes the getter
     * result look the same as having no record.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastPushWindowEventSendMessageId(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("last_push_window_event_send_message_id", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes app_launch_times and overwrites any value a migration had copied in earlier.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLaunchTimes(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("app_launch_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes message_is_saved.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setMessageSaved(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("message_is_saved", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes notify_enabled. After this call getNotifyEnabled no longer falls back to its true
     * default.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setNotifyEnabled(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("notify_enabled", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes notify_is_showing.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setNotifyIsShowing(boolean value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putBoolean("notify_is_showing", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes refresh_token_job_interval_record as an int.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setRefreshTokenJobIntervalRecord(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("refresh_token_job_interval_record", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes sync_adapter_wake_times as an int.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setSyncAdapterWakeTimes(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("sync_adapter_wake_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes sync_event_wake_times as an int.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setSyncEventWakeTimes(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("sync_event_wake_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes wake_times as an int.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setWakeTimes(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("wake_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Long under alarm_first_wake_time, default 0. A migrated value goes through getLong and
     * putLong, so it stays a long in storage.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getAlarmFirstWakeTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("alarm_first_wake_time")) {
            return this.mStorage.getLong("alarm_first_wake_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("alarm_first_wake_time") && this.mStorage != null) {
                value = migration.getLong("alarm_first_wake_time");
                this.mStorage.putLong("alarm_first_wake_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Reads default_local_push_interval_record, the key setDefaultLocalPullIntervalRecord writes,
     * with default 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getDefaultLocalPullIntervalRecord() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("default_local_push_interval_record")) {
            return this.mStorage.getLong("default_local_push_interval_record");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("default_local_push_interval_record") && this.mStorage != null) {
                value = migration.getLong("default_local_push_interval_record");
                this.mStorage.putLong("default_local_push_interval_record", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under default_local_push_retry_interval_record, default 0. It is paired with
     * setDefaultLocalPushRetryIntervalRecord through the same key.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getDefaultLocalPushRetryIntervalRecord() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("default_local_push_retry_interval_record")) {
            return this.mStorage.getLong("default_local_push_retry_interval_record");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("default_local_push_retry_interval_record") && this.mStorage != null) {
                value = migration.getLong("default_local_push_retry_interval_record");
                this.mStorage.putLong("default_local_push_retry_interval_record", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under first_wake_time, default 0. Because 0 is also the default, a stored 0 and no
     * record give the same result.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getFirstWakeTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("first_wake_time")) {
            return this.mStorage.getLong("first_wake_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("first_wake_time") && this.mStorage != null) {
                value = migration.getLong("first_wake_time");
                this.mStorage.putLong("first_wake_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under last_app_active_time, default 0. It is written only through setLastAppActiveTime
     * or copied once from a migration.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastAppActiveTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("last_app_active_time")) {
            return this.mStorage.getLong("last_app_active_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("last_app_active_time") && this.mStorage != null) {
                value = migration.getLong("last_app_active_time");
                this.mStorage.putLong("last_app_active_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Reads the key curr_local_pull_time, the one setLastLocalPullTime writes, with default 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastLocalPullTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("curr_local_pull_time")) {
            return this.mStorage.getLong("curr_local_pull_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("curr_local_pull_time") && this.mStorage != null) {
                value = migration.getLong("curr_local_pull_time");
                this.mStorage.putLong("curr_local_pull_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under last_local_push_receive_time, default 0. This key is separate from
     * last_push_receive_time used by getLastPushReceiveTime.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastLocalPushReceiveTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("last_local_push_receive_time")) {
            return this.mStorage.getLong("last_local_push_receive_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("last_local_push_receive_time") && this.mStorage != null) {
                value = migration.getLong("last_local_push_receive_time");
                this.mStorage.putLong("last_local_push_receive_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under last_push_receive_time, default 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastPushReceiveTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("last_push_receive_time")) {
            return this.mStorage.getLong("last_push_receive_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("last_push_receive_time") && this.mStorage != null) {
                value = migration.getLong("last_push_receive_time");
                this.mStorage.putLong("last_push_receive_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Reads push_model_last_push_show_time with default -1, so a stored 0 differs from no record.
     * -1 is used both as the initial value and in the not-found return.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastPushShowTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = -1;
        if (settingsStorage != null && settingsStorage.contains("push_model_last_push_show_time")) {
            return this.mStorage.getLong("push_model_last_push_show_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("push_model_last_push_show_time") && this.mStorage != null) {
                value = migration.getLong("push_model_last_push_show_time");
                this.mStorage.putLong("push_model_last_push_show_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return -1;
        }
        return value;
    }

    /**
     * Long under last_show_permission_guide_stamp, default 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastShowPermissionGuideStamp() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("last_show_permission_guide_stamp")) {
            return this.mStorage.getLong("last_show_permission_guide_stamp");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("last_show_permission_guide_stamp") && this.mStorage != null) {
                value = migration.getLong("last_show_permission_guide_stamp");
                this.mStorage.putLong("last_show_permission_guide_stamp", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under last_update_push_setting_stamp, default 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastUpdatePushSettingStamp() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("last_update_push_setting_stamp")) {
            return this.mStorage.getLong("last_update_push_setting_stamp");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("last_update_push_setting_stamp") && this.mStorage != null) {
                value = migration.getLong("last_update_push_setting_stamp");
                this.mStorage.putLong("last_update_push_setting_stamp", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under last_upload_client_feature_time_stamp, default -1. This is one of three long
     * getters defaulting to -1, along with getLastPushShowTime and getScreenOnTime.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastUploadClientFeatureTimeStamp() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = -1;
        if (settingsStorage != null && settingsStorage.contains("last_upload_client_feature_time_stamp")) {
            return this.mStorage.getLong("last_upload_client_feature_time_stamp");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("last_upload_client_feature_time_stamp") && this.mStorage != null) {
                value = migration.getLong("last_upload_client_feature_time_stamp");
                this.mStorage.putLong("last_upload_client_feature_time_stamp", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return -1;
        }
        return value;
    }

    /**
     * Long under last_upload_token_time, default 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getLastUploadTokenTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("last_upload_token_time")) {
            return this.mStorage.getLong("last_upload_token_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("last_upload_token_time") && this.mStorage != null) {
                value = migration.getLong("last_upload_token_time");
                this.mStorage.putLong("last_upload_token_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under next_local_pull_duration, default 1800. Trace with an empty storage and no
     * migration holding the key: value starts at 1800, the loop runs out, found becomes false and
     * 1800 is returned with nothing persisted. After setNextLocalPullDuration(600), the storage
     * branch returns 600.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getNextLocalPullDuration() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 1800;
        if (settingsStorage != null && settingsStorage.contains("next_local_pull_duration")) {
            return this.mStorage.getLong("next_local_pull_duration");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("next_local_pull_duration") && this.mStorage != null) {
                value = migration.getLong("next_local_pull_duration");
                this.mStorage.putLong("next_local_pull_duration", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 1800;
        }
        return value;
    }

    /**
     * Reads delay_show_screen_on_time with default -1. The key is shared with setScreenOnTime, not
     * with a key named after the method.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getScreenOnTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = -1;
        if (settingsStorage != null && settingsStorage.contains("delay_show_screen_on_time")) {
            return this.mStorage.getLong("delay_show_screen_on_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("delay_show_screen_on_time") && this.mStorage != null) {
                value = migration.getLong("delay_show_screen_on_time");
                this.mStorage.putLong("delay_show_screen_on_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return -1;
        }
        return value;
    }

    /**
     * Reads the long key sync_adapter_first_wake_times, default 0. The key name ends in times but
     * holds a single long written by setSyncAdapterFirstWakeTime.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getSyncAdapterFirstWakeTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("sync_adapter_first_wake_times")) {
            return this.mStorage.getLong("sync_adapter_first_wake_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("sync_adapter_first_wake_times") && this.mStorage != null) {
                value = migration.getLong("sync_adapter_first_wake_times");
                this.mStorage.putLong("sync_adapter_first_wake_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * Long under sync_wake_interval, default 3600. As with the other nonzero defaults, the literal
     * appears twice, as the initial value and in the not-found return.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getSyncWakeInterval() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 3600;
        if (settingsStorage != null && settingsStorage.contains("sync_wake_interval")) {
            return this.mStorage.getLong("sync_wake_interval");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("sync_wake_interval") && this.mStorage != null) {
                value = migration.getLong("sync_wake_interval");
                this.mStorage.putLong("sync_wake_interval", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 3600;
        }
        return value;
    }

    /**
     * Writes alarm_first_wake_time. Nothing here checks whether a value already exists, so each
     * call replaces the earlier one.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setAlarmFirstWakeTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("alarm_first_wake_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes first_wake_time and always replaces any earlier value.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setFirstWakeTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("first_wake_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes last_app_active_time.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastAppActiveTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("last_app_active_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes curr_local_pull_time, the key getLastLocalPullTime reads.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastLocalPullTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("curr_local_pull_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes last_local_push_receive_time.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastLocalPushReceiveTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("last_local_push_receive_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes last_push_receive_time.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastPushReceiveTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("last_push_receive_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes push_model_last_push_show_time, the key getLastPushShowTime reads.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastPushShowTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("push_model_last_push_show_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes last_show_permission_guide_stamp.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastShowPermissionGuideStamp(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("last_show_permission_guide_stamp", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes last_update_push_setting_stamp.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastUpdatePushSettingStamp(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("last_update_push_setting_stamp", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes last_upload_client_feature_time_stamp.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastUploadClientFeatureTimeStamp(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("last_upload_client_feature_time_stamp", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes last_upload_token_time.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLastUploadTokenTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("last_upload_token_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes next_local_pull_duration as given, with no range check. A stored 0 or negative value
     * replaces the 1800 default on later reads.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setNextLocalPullDuration(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("next_local_pull_duration", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes delay_show_screen_on_time, the key getScreenOnTime reads.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setScreenOnTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("delay_show_screen_on_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes sync_adapter_first_wake_times, the key getSyncAdapterFirstWakeTime reads.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setSyncAdapterFirstWakeTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("sync_adapter_first_wake_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes sync_wake_interval as given. Once stored, it replaces the 3600 default on later
     * reads.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setSyncWakeInterval(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("sync_wake_interval", value);
            this.mStorage.apply();
        }
    }

    /**
     * Reads the key first_local_push_init_time, shared with setFirstLastPushInitTime, with default
     * 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public long getFirstLastPushInitTime() {
        SettingsStorage settingsStorage = this.mStorage;
        long value = 0;
        if (settingsStorage != null && settingsStorage.contains("first_local_push_init_time")) {
            return this.mStorage.getLong("first_local_push_init_time");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("first_local_push_init_time") && this.mStorage != null) {
                value = migration.getLong("first_local_push_init_time");
                this.mStorage.putLong("first_local_push_init_time", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 0;
        }
        return value;
    }

    /**
     * The only int getter with a nonzero default, 10, under local_push_debug_divisor. Nothing here
     * validates the value, so a stored 0 or negative number is returned unchanged.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public int getLocalPushDebugDivisor() {
        SettingsStorage settingsStorage = this.mStorage;
        int value = 10;
        if (settingsStorage != null && settingsStorage.contains("local_push_debug_divisor")) {
            return this.mStorage.getInt("local_push_debug_divisor");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("local_push_debug_divisor") && this.mStorage != null) {
                value = migration.getInt("local_push_debug_divisor");
                this.mStorage.putInt("local_push_debug_divisor", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return 10;
        }
        return value;
    }

    /**
     * Writes first_local_push_init_time.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setFirstLastPushInitTime(long value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putLong("first_local_push_init_time", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes local_push_debug_divisor as given, with no check against 0.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setLocalPushDebugDivisor(int value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putInt("local_push_debug_divisor", value);
            this.mStorage.apply();
        }
    }

    /**
     * String under notify_message_ids. The text is stored and returned as is, and no format is
     * parsed here. The empty string is the fallback when storage and migrations lack the key.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public String getNotifyMsgIds() {
        SettingsStorage settingsStorage = this.mStorage;
        String value = "";
        if (settingsStorage != null && settingsStorage.contains("notify_message_ids")) {
            return this.mStorage.getString("notify_message_ids");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("notify_message_ids") && this.mStorage != null) {
                value = migration.getString("notify_message_ids");
                this.mStorage.putString("notify_message_ids", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return "";
        }
        return value;
    }

    /**
     * String under push_user_light_off_times. A migrated string is copied verbatim with putString
     * before being returned.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public String getPushUserLightOffTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        String value = "";
        if (settingsStorage != null && settingsStorage.contains("push_user_light_off_times")) {
            return this.mStorage.getString("push_user_light_off_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("push_user_light_off_times") && this.mStorage != null) {
                value = migration.getString("push_user_light_off_times");
                this.mStorage.putString("push_user_light_off_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return "";
        }
        return value;
    }

    /**
     * String under push_user_light_up_times. It follows the same storage, migration and default
     * path as getPushUserLightOffTimes, using its own key.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public String getPushUserLightUpTimes() {
        SettingsStorage settingsStorage = this.mStorage;
        String value = "";
        if (settingsStorage != null && settingsStorage.contains("push_user_light_up_times")) {
            return this.mStorage.getString("push_user_light_up_times");
        }
        boolean found = true;
        Iterator<SettingsMigration> it = this.mMigrations.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            SettingsMigration migration = it.next();
            if (migration.contains("push_user_light_up_times") && this.mStorage != null) {
                value = migration.getString("push_user_light_up_times");
                this.mStorage.putString("push_user_light_up_times", value);
                this.mStorage.apply();
                break;
            }
        }
        if (!found) {
            return "";
        }
        return value;
    }

    /**
     * Writes notify_message_ids verbatim. The caller owns whatever format the string carries.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setNotifyMsgIds(String value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putString("notify_message_ids", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes push_user_light_off_times verbatim.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setPushUserLightOffTimes(String value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putString("push_user_light_off_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Writes push_user_light_up_times verbatim.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setPushUserLightUpTimes(String value) {
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putString("push_user_light_up_times", value);
            this.mStorage.apply();
        }
    }

    /**
     * Returns the PushRecord parsed from the JSON string under key_message_delay_model, caching it
     * in mCachedSettings. The cached instance is returned directly, so every caller shares one
     * object until setMessageModelWrapper clears the entry. A parse failure or a missing key
     * returns null and caches nothing, so the next call reads and parses again.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public PushRecord getMessageModelWrapper() {
        // The generation is captured before the cache and storage are read. Any setter that runs
        // after this point makes the later cache put skip.
        int generation = this.mConfigGeneration;
        String migratedJson = null;
        // A cache hit returns without touching storage or the migrations.
        if (this.mCachedSettings.containsKey("key_message_delay_model")) {
            return (PushRecord) this.mCachedSettings.get("key_message_delay_model");
        }
        PushRecord pushRecord = null;
        boolean notFound = false;
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("key_message_delay_model")) {
            String storedJson = this.mStorage.getString("key_message_delay_model");
            // Parsing happens outside any lock; only the cache insert below is synchronized.
            try {
                pushRecord = (PushRecord) GSON.fromJson(storedJson, new TypeToken<PushRecord>() {
                }.getType());
            } catch (Exception e) {
                // A malformed stored string is logged and leaves pushRecord null, so the method
                // returns null rather than throwing.
                e.printStackTrace();
            }
        } else {
            // This branch copies the raw JSON text from the first matching migration into storage
            // before parsing. Text that fails to parse is therefore still persisted, and later
            // calls take the storage branch with it.
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    notFound = true;
                    break;
                }
                SettingsMigration migration = it.next();
                if (migration.contains("key_message_delay_model") && this.mStorage != null) {
                    migratedJson = migration.getString("key_message_delay_model");
                    this.mStorage.putString("key_message_delay_model", migratedJson);
                    this.mStorage.apply();
                    break;
                }
            }
            // With no migration match there is nothing to parse, so null is returned without
            // caching. Each later call scans the migrations again.
            if (notFound) {
                return null;
            }
            try {
                pushRecord = (PushRecord) GSON.fromJson(migratedJson, new TypeToken<PushRecord>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The non-null check is required because ConcurrentHashMap.put throws on a null value.
            if (pushRecord != null) {
                synchronized (this.mCachedSettings) {
                    // Race trace: thread A snapshots generation 3, misses the cache and parses old
                    // JSON; thread B's setter raises the generation to 4 and clears the entry. A
                    // sees 3 != 4 and skips the put, so the next read parses the new JSON.
                    if (generation == this.mConfigGeneration) {
                        this.mCachedSettings.put("key_message_delay_model", pushRecord);
                    }
                }
            }
            return pushRecord;
        }
        // The storage branch reaches this shared tail, and the same generation rule applies to its
        // result.
        if (pushRecord != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("key_message_delay_model", pushRecord);
                }
            }
        }
        return pushRecord;
    }

    /**
     * Same cached JSON read as getMessageModelWrapper, for PushChannelFailRecord under
     * key_push_channel_fail_record. A null result is never cached, so an absent or unparsable
     * record costs a storage read and parse on every call.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public PushChannelFailRecord getPushChannelFailRecord() {
        int generation = this.mConfigGeneration;
        String migratedJson = null;
        // Returns the cached object itself, not a copy, so changes a caller makes to it are
        // visible to later callers until the setter clears the entry.
        if (this.mCachedSettings.containsKey("key_push_channel_fail_record")) {
            return (PushChannelFailRecord) this.mCachedSettings.get("key_push_channel_fail_record");
        }
        PushChannelFailRecord pushChannelFailRecord = null;
        boolean notFound = false;
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("key_push_channel_fail_record")) {
            String storedJson = this.mStorage.getString("key_push_channel_fail_record");
            try {
                pushChannelFailRecord = (PushChannelFailRecord) GSON.fromJson(storedJson, new TypeToken<PushChannelFailRecord>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Migration lookup follows the same order as the scalar getters: the first source in
            // mMigrations containing the key wins, and its string is persisted before parsing.
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    notFound = true;
                    break;
                }
                SettingsMigration migration = it.next();
                if (migration.contains("key_push_channel_fail_record") && this.mStorage != null) {
                    migratedJson = migration.getString("key_push_channel_fail_record");
                    this.mStorage.putString("key_push_channel_fail_record", migratedJson);
                    this.mStorage.apply();
                    break;
                }
            }
            if (notFound) {
                return null;
            }
            try {
                pushChannelFailRecord = (PushChannelFailRecord) GSON.fromJson(migratedJson, new TypeToken<PushChannelFailRecord>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cached only if the parse produced an object and no setter ran since the snapshot
            // taken on entry.
            if (pushChannelFailRecord != null) {
                synchronized (this.mCachedSettings) {
                    if (generation == this.mConfigGeneration) {
                        this.mCachedSettings.put("key_push_channel_fail_record", pushChannelFailRecord);
                    }
                }
            }
            return pushChannelFailRecord;
        }
        if (pushChannelFailRecord != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("key_push_channel_fail_record", pushChannelFailRecord);
                }
            }
        }
        return pushChannelFailRecord;
    }

    /**
     * Returns the map parsed from push_client_feature_map, cached in mCachedSettings like the
     * other JSON values.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public Map<String, com.google.gson.JsonArray> getPushShowClientFeatureDataMap() {
        int generation = this.mConfigGeneration;
        String migratedJson = null;
        if (this.mCachedSettings.containsKey("push_client_feature_map")) {
            // The raw Map cast is unchecked; it holds because only this method puts values under
            // this key, and it always puts the map parsed with the typed TypeToken.
            return (Map) this.mCachedSettings.get("push_client_feature_map");
        }
        Map<String, com.google.gson.JsonArray> map = null;
        boolean notFound = false;
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null && settingsStorage.contains("push_client_feature_map")) {
            String storedJson = this.mStorage.getString("push_client_feature_map");
            try {
                // The anonymous TypeToken subclass carries the full generic type, so Gson builds
                // values as JsonArray rather than generic lists.
                map = (Map) GSON.fromJson(storedJson, new TypeToken<Map<String, com.google.gson.JsonArray>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Iterator<SettingsMigration> it = this.mMigrations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    notFound = true;
                    break;
                }
                SettingsMigration migration = it.next();
                if (migration.contains("push_client_feature_map") && this.mStorage != null) {
                    migratedJson = migration.getString("push_client_feature_map");
                    this.mStorage.putString("push_client_feature_map", migratedJson);
                    this.mStorage.apply();
                    break;
                }
            }
            // No migration holds the key, so null is returned uncached.
            if (notFound) {
                return null;
            }
            try {
                map = (Map) GSON.fromJson(migratedJson, new TypeToken<Map<String, com.google.gson.JsonArray>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (map != null) {
                synchronized (this.mCachedSettings) {
                    if (generation == this.mConfigGeneration) {
                        this.mCachedSettings.put("push_client_feature_map", map);
                    }
                }
            }
            return map;
        }
        // An empty JSON object parses to an empty, non-null map, which is cached like any other
        // result.
        if (map != null) {
            synchronized (this.mCachedSettings) {
                if (generation == this.mConfigGeneration) {
                    this.mCachedSettings.put("push_client_feature_map", map);
                }
            }
        }
        return map;
    }

    /**
     * Serializes the record to JSON under key_message_delay_model and invalidates the cached copy.
     * Gson writes null as the text null, which the getter later parses back to null and never
     * caches. With null storage, only the first cache removal happens and the generation stays the
     * same.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setMessageModelWrapper(PushRecord wrapper) {
        // The first removal, done before the write, stops readers from getting the cached old
        // object while the new JSON is being stored.
        this.mCachedSettings.remove("key_message_delay_model");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putString("key_message_delay_model", GSON.toJson(wrapper));
            this.mStorage.apply();
            // Incrementing under the lock makes any getter that snapshotted earlier skip its put.
            // The second removal drops an entry a getter may have inserted between the first
            // removal and this increment.
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("key_message_delay_model");
            }
        }
    }

    /**
     * Serializes the record to key_push_channel_fail_record. It uses the same remove, write, bump
     * and remove sequence as setMessageModelWrapper, for the same reason.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setPushChannelFailRecord(PushChannelFailRecord record) {
        this.mCachedSettings.remove("key_push_channel_fail_record");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putString("key_push_channel_fail_record", GSON.toJson(record));
            this.mStorage.apply();
            // Both steps happen under the same monitor the getters lock for their put, so a
            // getter's generation check cannot interleave with them.
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("key_push_channel_fail_record");
            }
        }
    }

    /**
     * Serializes the map to push_client_feature_map and clears its cache entry. The getter parses
     * the JSON into a new map, not the instance passed here.
     */
    @Override // com.ss.android.application.app.settings.IPushLocalSettings
    public void setPushShowClientFeatureDataMap(Map<String, com.google.gson.JsonArray> dataMap) {
        this.mCachedSettings.remove("push_client_feature_map");
        SettingsStorage settingsStorage = this.mStorage;
        if (settingsStorage != null) {
            settingsStorage.putString("push_client_feature_map", GSON.toJson(dataMap));
            this.mStorage.apply();
            // Without the generation bump, a getter that read storage before this write could
            // cache the old map after the removal.
            synchronized (this.mCachedSettings) {
                this.mConfigGeneration++;
                this.mCachedSettings.remove("push_client_feature_map");
            }
        }
    }

    /**
     * Keeps the given storage, which may be null, and builds the six migrations through
     * mInstanceCreator. The add order here is the lookup priority for every getter, so reordering
     * these lines changes which legacy source wins for a shared key.
     */
    public IPushLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        this.mMigrations.add(SettingsMigrationFactory.create(PushLocalMigration.class, this.mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(PushStateMigration.class, this.mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(AppStateMigration.class, this.mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(LegacyMigration.class, this.mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(NotifyStateMigration.class, this.mInstanceCreator));
        this.mMigrations.add(SettingsMigrationFactory.create(WakeStateMigration.class, this.mInstanceCreator));
    }
}
