package com.ss.android.framework.prefs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.AppEnv;
import com.ss.android.framework.setting.SharedPrefProvider;
import com.ss.android.framework.trace.PropertyTracer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Only one of sharedPrefs and contentResolver is set, according to useProviderMode, so code must
 * branch on that flag before touching either.
 */
public abstract class SettingsStore {
    public Context context;
    public ContentResolver contentResolver;
    public SharedPrefProvider.SharedPrefStore sharedPrefs;
    public boolean useProviderMode;

    public SettingsStore() {
        this(false);
    }

    public SettingsStore(boolean useProviderMode) {
        context = AppEnv.getInstance().getContext();
        // The mode comes from whether the current process is the provider process, not from the
        // constructor argument.
        this.useProviderMode = AppEnv.getInstance().isProviderProcess();
        if (this.useProviderMode) {
            // Inside the provider process the store writes preferences directly rather than
            // querying its own provider.
            sharedPrefs = new SharedPrefProvider.SharedPrefStore(context);
        } else {
            contentResolver = context.getContentResolver();
        }
    }

    // Provider only.
    public final String scheme = "content";

    /**
     * Serves both as the SharedPreferences file name and as the single path segment of every
     * provider URI, which is also how Batch ownership is checked.
     */
    public abstract String getPrefsName();

    public void clearPrefs() {
        // Clears the local preferences file through the Context in either mode; apply() commits
        // asynchronously.
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Lazily computes a value once and caches it. */
    public static abstract class CachedValue<T> {
        /**
         * A null value means not yet computed, so a compute() that returns null is called again on
         * every get().
         */
        public T value = null;

        public abstract T compute();

        public final T get() {
            // Locking on the holder makes concurrent first calls compute only once.
            synchronized (this) {
                if (value == null) {
                    value = compute();
                }
                return value;
            }
        }
    }

    /**
     * Holds one key and its default. Read and write dispatch to the prefs or provider variant by
     * useProviderMode, and subclasses supply the type-specific reads.
     */
    public abstract class BaseProperty<T> implements ReadWriteProperty<Object, T> {
        public String key;
        public T defaultValue;

        public BaseProperty(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public String getKey() {
            return key;
        }

        /**
         * Shortcut acting as a getter
         * @return default value on error
         */
        public T getValue() {
            // Any exception from the chosen read path, such as a failed query or a bad conversion,
            // yields the default instead of reaching the caller.
            try {
                return readValue();
            } catch (Exception e) {
                return defaultValue;
            }
        }

        public abstract T readFromPrefs();
        public abstract T readFromProvider();

        public T readValue() {
            // True only in the provider process, where sharedPrefs is the initialized backend.
            if (useProviderMode) {
                return readFromPrefs();
            } else {
                return readFromProvider();
            }
        }

        public final Uri buildUri() {
            String authority = SharedPrefProvider.resolveAuthority(context, SharedPrefProvider.class.getName());
            return new Uri.Builder().scheme(scheme).authority(authority)
                    .appendPath(getPrefsName()).appendQueryParameter("key", key).build();
        }

        public TypeAdapter<T> getConverter() {
            // Null means the value is stored as a plain primitive; GsonProperty overrides this to
            // serialize through JSON.
            return null;
        }

        @Override
        public T getValue(Object thisRef, KProperty<?> property) {
            return getValue();
        }

        public String toString() {
            // Reads the current stored value, so printing a property performs a query or prefs
            // lookup.
            return "[key: " + key + ", providerValue: " + readValue() + ", default: " + defaultValue + "]";
        }

        public final Cursor queryCursor(Uri uri) {
            Cursor cursor = null;
            try {
                // Query failures are swallowed and yield null, which every caller treats as a
                // missing value and answers with the default.
                cursor = contentResolver.query(uri, null, null, null, null);
            } catch (Exception ignored) {
            }

            return cursor;
        }

        public void writeValue(T value) {
            if (useProviderMode) {
                writeToPrefs(value);
            } else {
                writeToProvider(value);
            }
        }

        @Override
        public void setValue(Object thisRef, KProperty<?> property, T value) {
            setValue(value);
        }

        public void setValue(T value) {
            // A null value is ignored, so setValue can never remove or reset a stored key.
            if (value == null) {
                return;
            }

            writeValue(value);
        }

        private boolean putValue(ContentValues contentValues, T value) {
            // The converter takes precedence, so a Gson-backed value is stored as its JSON string.
            // Otherwise only Boolean, Integer, Long, String and Float are accepted, and any other
            // type returns false so that the caller skips the write.
            if (getConverter() != null) {
                contentValues.put("value", getConverter().toJson(value));
            } else if (value instanceof Boolean) {
                contentValues.put("value", (Boolean) value);
            } else if (value instanceof Integer) {
                contentValues.put("value", (Integer) value);
            } else if (value instanceof Long) {
                contentValues.put("value", (Long) value);
            } else if (value instanceof String) {
                contentValues.put("value", (String) value);
            } else if (value instanceof Float) {
                contentValues.put("value", (Float) value);
            } else {
                return false;
            }

            return true;
        }

        public void writeToPrefs(T value) {
            if (getConverter() != null) {
                // In provider mode the value is written straight to the named preferences file, as
                // JSON when a converter exists.
                sharedPrefs.putValue(getPrefsName(), getKey(), getConverter().toJson(value));
            } else {
                sharedPrefs.putValue(getPrefsName(), getKey(), value);
            }
        }

        public void writeToProvider(T value) {
            ContentValues contentValues = new ContentValues();

            contentValues.put("key", key);
            // An unsupported value type is silently not written; insert failures are reported to
            // the exception monitor instead of being thrown.
            if (putValue(contentValues, value)) {
                try {
                    contentResolver.insert(buildUri(), contentValues);
                } catch (Exception e) {
                    CoreUtils.ExceptionMonitor.ensureNotReachHere(e, false, "");
                }
            }
        }

        public void addToBatch(T value, Batch batch) {
            // The property's URI ends in its own prefs name, so a property can only be batched
            // into a Batch created for a store with the same name. This check runs before the null
            // check, so a mismatch throws even for null values.
            if (!buildUri().getLastPathSegment().equals(batch.modelName)) {
                throw new UnsupportedOperationException(
                        "Cannot bulk insert the property '" + key + "' of '" + buildUri()
                                .getLastPathSegment() + "' to a different model '" + batch.modelName + "'");
            }

            if (value == null) {
                return;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put("key", key);
            // Each entry carries its own key, because the bulk URI built in onStart has no key
            // parameter.
            if (putValue(contentValues, value)) {
                batch.values.add(contentValues);
            }
        }

    }

    private void flushBatch(Batch batch) {
        if (useProviderMode) {
            // In provider mode the collected values go to the prefs file in one bulk put.
            sharedPrefs.bulkPut(getPrefsName(), batch.values.toArray(new ContentValues[0]));
        } else {
            try {
                // Outside the provider process all entries go in a single bulkInsert to the
                // store-level URI. Failures are reported, and an error from the reporter itself is
                // also swallowed so that the migration caller never sees an exception.
                contentResolver.bulkInsert(onStart(), batch.values.toArray(new ContentValues[0]));
            } catch (Exception exception) {
                try {
                    CoreUtils.ExceptionMonitor.ensureNotReachHere(exception, false, "");
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private Uri onStart() {
        String authority = SharedPrefProvider.resolveAuthority(context, SharedPrefProvider.class.getName());
        // Same form as buildUri but without the key query parameter, addressing the whole prefs
        // file for bulk writes.
        return new Uri.Builder().scheme(scheme).authority(authority).appendPath(getPrefsName()).build();
    }

    // Specialisations

    public class StringProperty extends BaseProperty<String> {
        public StringProperty(String name, String defaultValue) {
            super(name, defaultValue);
        }

        @Override
        public String getValue() {
            // Routes through BaseProperty.getValue, so read errors return defaultValue.
            return getStringValue();
        }

        @Override
        public String readFromProvider() {
            return readStringFromProvider();
        }

        @Override
        public String readFromPrefs() {
            return readStringFromPrefs();
        }

        public String getStringValue() {
            return super.getValue();
        }

        public String readStringFromProvider() {
            Cursor cursor = queryCursor(buildUri());
            // Only the first column of the first row is used; an empty or failed query falls back
            // to the default, and the cursor is closed on both paths.
            if (cursor != null && cursor.moveToFirst()) {
                String result = cursor.getString(0);
                cursor.close();
                return result;
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                return defaultValue;
            }
        }

        public String readStringFromPrefs() {
            // The default is returned when the key is absent from the prefs file.
            return sharedPrefs.getSharedPreferences(getPrefsName()).getString(getKey(), defaultValue);
        }

        @Override
        public void setValue(String value) {
            super.setValue(value);
        }

        @Override
        public void addToBatch(String value, Batch batch) {
            super.addToBatch(value, batch);
        }
    }

    public class BooleanProperty extends BaseProperty<Boolean> {
        public BooleanProperty(String name, Boolean defaultValue) {
            super(name, defaultValue);
        }

        @Override
        public Boolean getValue() {
            return getBooleanValue();
        }

        @Override
        public Boolean readFromProvider() {
            return readBooleanFromProvider();
        }

        @Override
        public Boolean readFromPrefs() {
            return readBooleanFromPrefs();
        }

        public Boolean getBooleanValue() {
            return super.getValue();
        }

        public Boolean readBooleanFromProvider() {
            Cursor cursor = queryCursor(buildUri());
            if (cursor != null && cursor.moveToFirst()) {
                // The provider returns text, which is parsed: "true" in any letter case gives
                // TRUE, while "false", "1" or a null string gives FALSE.
                Boolean result = Boolean.valueOf(cursor.getString(0));
                cursor.close();
                return result;
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                return defaultValue;
            }
        }

        public Boolean readBooleanFromPrefs() {
            // getBoolean takes a primitive, so a null default throws here; getValue catches that
            // and returns the null default.
            return sharedPrefs.getSharedPreferences(getPrefsName()).getBoolean(getKey(), defaultValue);
        }

        @Override
        public void setValue(Boolean value) {
            super.setValue(value);
        }

        @Override
        public void addToBatch(Boolean value, Batch batch) {
            super.addToBatch(value, batch);
        }
    }

    public class IntProperty extends BaseProperty<Integer> {
        public IntProperty(String name, Integer defaultValue) {
            super(name, defaultValue);
        }

        @Override
        public Integer getValue() {
            return getIntValue();
        }

        @Override
        public Integer readFromProvider() {
            return readIntFromProvider();
        }

        @Override
        public Integer readFromPrefs() {
            return readIntFromPrefs();
        }

        public Integer getIntValue() {
            return super.getValue();
        }

        public Integer readIntFromProvider() {
            Cursor cursor = queryCursor(buildUri());
            if (cursor != null && cursor.moveToFirst()) {
                // The column is read with getInt, so a text value that is not a number is
                // converted by the cursor rather than rejected here.
                Integer result = cursor.getInt(0);
                cursor.close();
                return result;
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                return defaultValue;
            }
        }

        public Integer readIntFromPrefs() {
            // A null default cannot be unboxed for getInt; the resulting exception is caught by
            // getValue, which returns the default.
            return sharedPrefs.getSharedPreferences(getPrefsName()).getInt(getKey(), defaultValue);
        }

        @Override
        public void setValue(Integer value) {
            super.setValue(value);
        }

        @Override
        public void addToBatch(Integer value, Batch batch) {
            super.addToBatch(value, batch);
        }
    }

    public class LongProperty extends BaseProperty<Long> {
        public LongProperty(String name, Long defaultValue) {
            super(name, defaultValue);
        }

        @Override
        public Long getValue() {
            return getLongValue();
        }

        @Override
        public Long readFromProvider() {
            return readLongFromProvider();
        }

        @Override
        public Long readFromPrefs() {
            return readLongFromPrefs();
        }

        public Long getLongValue() {
            return super.getValue();
        }

        public Long readLongFromProvider() {
            Cursor cursor = queryCursor(buildUri());
            if (cursor != null && cursor.moveToFirst()) {
                Long result = cursor.getLong(0);
                cursor.close();
                return result;
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                return defaultValue;
            }
        }

        public Long readLongFromPrefs() {
            // As with the int read, a null default throws while unboxing and getValue returns it
            // instead.
            return sharedPrefs.getSharedPreferences(getPrefsName()).getLong(getKey(), defaultValue);
        }

        @Override
        public void setValue(Long value) {
            super.setValue(value);
        }

        @Override
        public void addToBatch(Long value, Batch batch) {
            super.addToBatch(value, batch);
        }
    }

    /**
     * Stores an arbitrary object as JSON and keeps the last value read or written in memory, so
     * repeated reads skip the backend.
     */
    public class GsonProperty<T> extends BaseProperty<T> {
        /**
         * Supplies the TypeToken lazily, computing it once per holder.
         */
        public final SettingsStore.CachedValue<TypeToken<T>> holder;
        /**
         * Volatile so a value written on one thread is seen by getValue on another; null means not
         * yet loaded.
         */
        public volatile T cachedValue = null;

        public <U extends T> GsonProperty(String name, U defaultValue, SettingsStore.CachedValue<TypeToken<T>> holder) {
            super(name, defaultValue);
            this.holder = holder;
        }

        @Override
        public TypeAdapter<T> getConverter() {
            // Prefers the application's configured Gson instance and falls back to a default one,
            // so custom adapters apply when available.
            Gson gson = AppEnv.getInstance().getGson();
            if (gson == null) {
                gson = new Gson();
            }
            return gson.getAdapter(holder.get());
        }

        @Override
        public void setValue(T value) {
            if (value != null) {
                // The cache is updated before the write, so getValue returns the new value even if
                // the backend write fails or the type is rejected.
                this.cachedValue = value;
            }

            long st = PropertyTracer.start();
            super.setValue(value);
            PropertyTracer.record("Use ObjectProperty setValue", getPrefsName(), st, cachedValue);
        }

        @Override
        public T getValue() {
            // When the stored value and the default are both null, the cache stays empty and every
            // call reads the backend again.
            if (cachedValue == null) {
                long st = PropertyTracer.start();
                cachedValue = super.getValue();
                PropertyTracer.record("Use ObjectProperty getValue", getPrefsName(), st, cachedValue);
            }
            return cachedValue;
        }

        @Override
        public T readFromProvider() {
            Cursor cursor = queryCursor(buildUri());
            if (cursor != null && cursor.moveToFirst()) {
                String jsonResult = cursor.getString(0);
                cursor.close();
                try {
                    // An IOException from parsing gives the default; an unchecked parse error
                    // propagates to getValue, which also returns the default.
                    return getConverter().fromJson(jsonResult);
                } catch (IOException e) {
                    return defaultValue;
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }

                return defaultValue;
            }
        }

        @Override
        public T readFromPrefs() {
            try {
                // A missing key is read as an empty string and handed to the converter; any
                // failure is reported and the default is returned.
                String json = sharedPrefs.getSharedPreferences(getPrefsName()).getString(getKey(), "");
                return getConverter().fromJson(json);
            } catch (Throwable e) {
                CoreUtils.ExceptionMonitor.ensureNotReachHere(e, false, "");
                return defaultValue;
            }
        }

        @Override
        public void addToBatch(T value, Batch batch) {
            if (value != null) {
                // Caches the value as setValue does, so a batched migration is visible to readers
                // before the batch is flushed.
                cachedValue = value;
            }

            super.addToBatch(value, batch);
        }
    }

    /**
     * Callback that fills a Batch with property values; applyMigration flushes whatever it adds.
     */
    public interface MigrationBlock {
        void migrate(Batch batch);
    }

    /** Collects content values of this store's properties for one bulk write. */
    public class Batch {
        public List<ContentValues> values = new ArrayList<>();
        /**
         * Captured from the enclosing store at creation time and compared by addToBatch against
         * each property's URI segment.
         */
        public String modelName = SettingsStore.this.getPrefsName();
    }

    /**
     * Key reserved for the store's migration version, defaulting to 0 when it has never been
     * written; applyMigration does not update it itself.
     */
    public final IntProperty migrationVersion = new IntProperty("__migration_version", 0);

    public final void applyMigration(MigrationBlock block) {
        // A fresh Batch per call means entries from separate migrations are never mixed, and the
        // block's values are written in one flush after it returns.
        Batch batch = new Batch();
        block.migrate(batch);
        flushBatch(batch);
    }

}
