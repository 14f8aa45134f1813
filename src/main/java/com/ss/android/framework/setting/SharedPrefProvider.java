/*
 * Exposes named SharedPreferences files through a ContentProvider so that other components can
 * read and write them by uri. The last path segment names the file; the key comes from a query
 * parameter for reads and from ContentValues for writes. Writes go through SharedPrefStore, which
 * keeps a per-file in-memory map filled once from getAll and then updated next to each apply, so
 * reads are served from memory. A static cache holds one SharedPreferences object per file name.
 * The class also resolves its own authority from the package's declared providers, with a default
 * from AppEnv as the fallback.
 */
package com.ss.android.framework.setting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.ss.android.framework.AppEnv;
import com.ss.android.framework.trace.PropertyTracer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefProvider extends ContentProvider {

  /**
   * Single-column schema for query results; the one row, when present, holds the stored value
   * under the column name key.
   */
  public static final String[] queryColumns;

  static {
    queryColumns = new String[] {"key"};
  }

  public SharedPrefStore storage;
  /**
   * Static, so every SharedPrefStore in the process shares the same SharedPreferences handles.
   */
  public static ConcurrentHashMap<String, SharedPreferences> prefsCache = new ConcurrentHashMap<>();

  public static ConcurrentHashMap getPrefsCache() {
    return prefsCache;
  }

  @Override
  public boolean onCreate() {
    // storage has to exist before any insert, bulkInsert or query, since each of them dereferences
    // it.
    storage = new SharedPrefStore(getContext());
    return false;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // value keeps its boxed type from ContentValues; any type is kept in memory, but only Boolean,
    // Integer, Long, String and Float reach disk (see applyToEditor).
    String key = values.getAsString("key");
    Object value = values.get("value");
    String spName = uri.getLastPathSegment();
    storage.putValue(spName, key, value);
    return uri;
  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    final String spName = uri.getLastPathSegment();
    // All rows go into one editor and a single apply; the return value is 0 whatever the number of
    // rows written.
    storage.bulkPut(spName, values);
    return 0;
  }

  /**
   * Prefers the authority declared for className in the package's providers and returns AppEnv's
   * default when that lookup yields null or empty.
   */
  public static String resolveAuthority(Context context, String className) {
    String authority = findAuthorityByName(context, className);
    if (TextUtils.isEmpty(authority)) {
      authority = AppEnv.getInstance().getDefaultAuthority();
    }
    return authority;
  }

  /**
   * Returns null for a null context, an empty className, no declared providers, no provider whose
   * class name equals className exactly, or any exception during the lookup.
   */
  public static String findAuthorityByName(Context context, String className) {
    if (context == null || TextUtils.isEmpty(className)) {
      return null;
    }

    try {
      final PackageManager pm = context.getPackageManager();
      PackageInfo pack = getPackageInfoSafe(pm, context.getPackageName(),
          PackageManager.GET_PROVIDERS);
      ProviderInfo[] providerInfos = pack.providers;

      if (providerInfos == null) {
        return null;
      }

      for (ProviderInfo providerInfo : providerInfos) {
        if (className.equals(providerInfo.name)) {
          return providerInfo.authority;
        }
      }
    } catch (Exception e) {
    }
    return null;
  }

  public static PackageInfo getPackageInfoSafe(PackageManager pm, String packageName, int flag) throws PackageManager.NameNotFoundException {
    // On Android R and later, a lookup of the WebView package first waits for the WebView provider
    // by calling into WebViewFactory through reflection; failures there are reported and the
    // lookup below still runs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && "com.google.android.webview".equalsIgnoreCase(packageName)) {
      try {
        Reflect reflect = Reflect.on("android.webkit.WebViewFactory").call("getUpdateService");
        Reflect.on((Object) reflect.get()).call("waitForAndGetProvider").get();
      } catch (Exception e) {
        CoreUtils.exceptionReporter.report(e, false, "waitForAndGetProvider");
      }
    }
    return pm.getPackageInfo(packageName, flag);
  }


  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String spName = uri.getLastPathSegment();
    String key = uri.getQueryParameter("key");
    MatrixCursor matrixCursor = new MatrixCursor(queryColumns);
    // An absent key yields an empty cursor rather than a row holding null.
    if (storage.containsKey2(spName, key)) {
      matrixCursor.addRow(new Object[]{SharedPrefStore.readValue(storage, spName, key)});
    }
    return matrixCursor;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }


  /**
   * Owns the in-memory mirror of each preferences file; every write updates the mirror first and
   * then persists through apply.
   */
  public static class SharedPrefStore {

    public Context context;

    // spName -> Map
    public Map<String, Map<String, Object>> memoryCache = new ConcurrentHashMap<>();

    public SharedPrefStore(Context context) {
      this.context = context;
    }

    /**
     * Double-checked loading: the unlocked get covers the common case, and the recheck under the
     * memoryCache lock makes getAll run once per file even when threads race. The map is filled
     * only here, so it reflects later writes only when they pass through this store.
     */
    private Map<String, Object> getMemoryMap(String spName) {
      Map<String, Object> memoryMap = memoryCache.get(spName);
      if (memoryMap == null) {
        synchronized (memoryCache) {
          memoryMap = memoryCache.get(spName);
          if (memoryMap == null) {
            Map<String, ?> all = this.getSharedPreferences(spName).getAll();
            memoryMap = new ConcurrentHashMap<>(all.size());
            memoryMap.putAll(all);
            memoryCache.put(spName, memoryMap);
          }
        }
      }
      return memoryMap;
    }

    public SharedPreferences getSharedPreferences(String spName) {
      // The trace event fires when a file name is first added to the static cache.
      if (!getPrefsCache().containsKey(spName)) {
        getPrefsCache().put(spName, context.getSharedPreferences(spName, Context.MODE_PRIVATE));
        PropertyTracer.trace("Load Sp", spName);
      }
      return (SharedPreferences) getPrefsCache().get(spName);
    }

    private Object getValue(String spName, String key) {
      Map<String, Object> memoryMap = getMemoryMap(spName);
      return memoryMap.get(key);
    }

    public boolean containsKey2(String spName, String key) {
      Map<String, Object> memoryMap = getMemoryMap(spName);
      return memoryMap.containsKey(key);
    }

    public void bulkPut(final String spName, final ContentValues[] values) {
      final Map<String, Object> memoryMap = getMemoryMap(spName);
      SharedPreferences sp = getSharedPreferences(spName);
      SharedPreferences.Editor editor = sp.edit();
      for (ContentValues value : values) {
        String key = value.getAsString("key");
        Object sourceValue = value.get("value");
        // Memory is updated before the editor, so a query right after bulkPut sees the new values
        // even before apply reaches disk.
        memoryMap.put(key, sourceValue);
        applyToEditor(editor, key, sourceValue);
      }
      editor.apply();
    }

    /**
     * Static accessor that query uses to reach the private getValue.
     */
    public static Object readValue(SharedPrefStore storage, String spName, String key) {
      return storage.getValue(spName, key);
    }

    public void putValue(String spName, String key, Object value) {
      Map<String, Object> memoryMap = getMemoryMap(spName);
      memoryMap.put(key, value);

      SharedPreferences sp = getSharedPreferences(spName);
      SharedPreferences.Editor editor = sp.edit();
      applyToEditor(editor, key, value);
      editor.apply();
    }

    /**
     * Values of any other type are skipped, so they live only in the memory map; after a process
     * restart the map is rebuilt from getAll without them.
     */
    private void applyToEditor(final SharedPreferences.Editor editor, final String key, final Object value) {
      if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
      } else if (value instanceof Integer) {
        editor.putInt(key, (Integer) value);
      } else if (value instanceof Long) {
        editor.putLong(key, (Long) value);
      } else if (value instanceof String) {
        editor.putString(key, (String) value);
      } else if (value instanceof Float) {
        editor.putFloat(key, (Float) value);
      }
    }
  }
}
