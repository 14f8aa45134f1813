// Stand-in for the maker's client A/B-test library: gives each device a random bucket per experiment (kept on the device),
// hands out the value of the arm its bucket falls in, keeps sticky values and reports exposure.
package com.bytedance.dataplatform;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.dataplatform.experiment.Experiment;
import com.bytedance.dataplatform.experiment.ExperimentVariant;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.google.gson.Gson;

import java.util.Random;

public class ExperimentManager {
    private static final Gson GSON = new Gson();
    private static volatile String userId = "";

    private static SharedPreferences prefs() {
        Context context = f.application != null ? f.application : SettingsContextHolder.getContext();
        return context.getSharedPreferences("__client_experiments", Context.MODE_PRIVATE);
    }

    private static double bucket(SharedPreferences prefs, String name) {
        String key = "bucket_" + name;
        if (!prefs.contains(key)) {
            prefs.edit().putFloat(key, new Random().nextFloat()).apply();
        }
        return prefs.getFloat(key, 0f);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getExperimentValue(String key, Class<T> type, T defaultValue, boolean syncable, boolean enabled,
                                           boolean debug, Object extraInfo, Experiment experiment) {
        if (!enabled || experiment == null) {
            return defaultValue;
        }
        SharedPreferences prefs = prefs();
        if (syncable && prefs.contains("value_" + key)) {
            return GSON.fromJson(prefs.getString("value_" + key, null), type);
        }
        ExperimentVariant<T> variant = ((Experiment<T>) experiment).pick(bucket(prefs, experiment.name));
        T value = variant == null ? defaultValue : variant.value;
        if (variant != null) {
            if (syncable) {
                prefs.edit().putString("value_" + key, GSON.toJson(value)).apply();
            }
            if (f.exposure != null) {
                f.exposure.a(key);
            }
        }
        return value;
    }

    /** The user the values are for. */
    public static void update(String user) {
        userId = user == null ? "" : user;
    }

    public static void commit() {
        prefs().edit().putString("user_id", userId).apply();
    }
}
