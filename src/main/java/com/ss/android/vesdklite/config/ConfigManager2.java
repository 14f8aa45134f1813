/*
 * A single shared instance wraps each value in a Config stored in a concurrent map; setting a key
 * again replaces its Config.
 */
package com.ss.android.vesdklite.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The lite editor's named settings; a key that was never set has no config.
 */
public class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private final ConcurrentHashMap<String, Config> configs = new ConcurrentHashMap<>();

    /**
     * These three keys start as false, so getBoolean gives false for them whatever default is
     * passed, until they are set again.
     */
    private ConfigManager2() {
        set("velite_applog_events_enabled", false);
        set("velite_sw_audio_reader_enabled", false);
        set("velite_enable_face_detect", false);
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public void set(String key, Object value) {
        configs.put(key, new Config(value));
    }

    public Config getConfig(String key) {
        return configs.get(key);
    }

    public Config get(String key) {
        return getConfig(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Config config = configs.get(key);
        // The default is used when the key is missing or its value isn't a Boolean; set("k",
        // "true") still gives the default.
        return config != null && config.getValue() instanceof Boolean ? (Boolean) config.getValue() : defaultValue;
    }

    public static class Config {
        private final Object value;

        public Config(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
