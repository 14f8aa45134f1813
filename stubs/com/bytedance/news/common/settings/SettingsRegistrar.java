// Stand-in for the maker's settings framework: makes each settings interface from its generated
// X$$Impl class over its store, fetches the settings from the server, writes them into every
// settings object made so far and tells the listeners.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.PrefsSettingsStorage;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsRequest;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.i;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SettingsRegistrar {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();
    private static final List<Object[]> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile boolean enabled = true;
    private static volatile boolean updating;
    private static volatile long lastUpdate;
    private static volatile b_2 config;

    private static b_2 config() {
        if (config == null) {
            SettingsConfigProvider provider = ServiceManager.getService(SettingsConfigProvider.class);
            b_2 given = provider == null ? null : provider.getConfig();
            config = given != null ? given : new b_2.a_2().a();
            if (config.context != null) {
                SettingsContextHolder.setContext(config.context);
            }
            ExposedManager.enabled = config.useOneStore;
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            synchronized (INSTANCES) {
                instance = INSTANCES.get(type);
                if (instance == null) {
                    instance = create(type);
                    INSTANCES.put(type, instance);
                }
            }
        }
        return (T) instance;
    }

    public static <T> T obtain(Class<T> type) { return get(type); }

    public static <T> T getSettings(Class<T> type) { return get(type); }

    public static <T> T getInstance(Class<T> type) { return get(type); }

    private static Object create(Class<?> type) {
        try {
            Class<?> impl = Class.forName(type.getName() + "$$Impl", true, type.getClassLoader());
            Constructor<?> constructor = null;
            for (Constructor<?> c : impl.getDeclaredConstructors()) {
                if (c.getParameterTypes().length == 1) constructor = c;
            }
            constructor.setAccessible(true);
            i store = storage(storageName(type));
            Object instance = constructor.getParameterTypes()[0] == i.class
                    ? constructor.newInstance(store) : constructor.newInstance(PrefsSettingsStorage.wrap(store));
            if (instance instanceof ISettings) {
                // null: fill from the local cache of the last payload
                ((ISettings) instance).updateSettings((SettingsData) null);
            }
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("no settings implementation for " + type.getName(), e);
        }
    }

    private static String storageName(Class<?> type) {
        SettingsKey key = type.getAnnotation(SettingsKey.class);
        if (key != null) {
            for (String name : new String[]{key.storageKey(), key.value(), key.key()}) {
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        com.bytedance.news.common.settings.api.annotation.a_2 minified =
                type.getAnnotation(com.bytedance.news.common.settings.api.annotation.a_2.class);
        return minified != null && !minified.a().isEmpty() ? minified.a() : type.getName();
    }

    private static i storage(String name) {
        b_2 current = config();
        if (current.storageFactory != null) {
            i store = current.storageFactory.a(name);
            if (store != null) {
                return store;
            }
        }
        return new PrefsSettingsStorage(SettingsContextHolder.getContext(), name);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Fetches the settings unless disabled, already fetching, or (without force) fetched within the update interval. */
    public static void update(final boolean force) {
        final b_2 current = config();
        synchronized (SettingsRegistrar.class) {
            if (!enabled || updating || (!force && System.currentTimeMillis() - lastUpdate < current.updateInterval)) {
                return;
            }
            updating = true;
        }
        Executor executor = current.executor != null ? current.executor : DEFAULT_EXECUTOR;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SettingsData data = (current.request != null ? current.request : new SettingsRequest()).a();
                    if (data != null) {
                        lastUpdate = System.currentTimeMillis();
                        apply(data);
                    }
                } finally {
                    updating = false;
                }
            }
        });
    }

    /** Stores the payload in the cache, writes it into every settings object and tells the listeners. */
    public static void apply(final SettingsData data) {
        Context context = SettingsContextHolder.getContext();
        if (context != null && data.isRemote()) {
            SettingsCacheFactory.getInstance(context).save("", data);
        }
        for (Object instance : new ArrayList<>(INSTANCES.values())) {
            if (instance instanceof ISettings) {
                ((ISettings) instance).updateSettings(data);
            }
        }
        for (final Object[] entry : LISTENERS) {
            Runnable notify = new Runnable() {
                @Override
                public void run() {
                    if (entry[0] instanceof SettingsUpdateListener) {
                        ((SettingsUpdateListener) entry[0]).onSettingsUpdate(data);
                    } else {
                        ((f) entry[0]).a(data);
                    }
                }
            };
            if ((Boolean) entry[1] && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(notify);
            } else {
                notify.run();
            }
        }
    }

    public static void registerListener(SettingsUpdateListener listener, boolean mainThread) {
        LISTENERS.add(new Object[]{listener, mainThread});
    }

    public static void register(SettingsUpdateListener listener, boolean mainThread) {
        registerListener(listener, mainThread);
    }

    public static void register(f listener, boolean mainThread) {
        LISTENERS.add(new Object[]{listener, mainThread});
    }

    public static void unregisterListener(Object listener) {
        for (Object[] entry : LISTENERS) {
            if (entry[0] == listener) {
                LISTENERS.remove(entry);
            }
        }
    }
}
