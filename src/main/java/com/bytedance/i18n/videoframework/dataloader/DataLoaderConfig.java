/*
 * Gson-mapped data loader options keyed by integer, split into int, long and string maps; merge
 * folds another config into this one and returns this for chaining.
 */
package com.bytedance.i18n.videoframework.dataloader;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataLoaderConfig {
    @SerializedName("int_option_map")
    public Map<Integer, Integer> intOptionMap = new LinkedHashMap();
    @SerializedName("long_option_map")
    public Map<Integer, Long> longOptionMap = new LinkedHashMap();
    @SerializedName("string_option_map")
    public Map<Integer, String> stringOptionMap = new LinkedHashMap();

    public final Map<Integer, Integer> getIntOptionMap() {
        return this.intOptionMap;
    }

    public final Map<Integer, Long> getLongOptionMap() {
        return this.longOptionMap;
    }

    public final Map<Integer, String> getStringOptionMap() {
        return this.stringOptionMap;
    }

    /**
     * Entries from the argument overwrite equal keys here, and a null argument leaves this
     * unchanged. Example: own int map {1=5} merged with {1=7, 2=3} gives {1=7, 2=3}. The maps
     * change in place.
     */
    public final DataLoaderConfig merge(DataLoaderConfig dataLoaderConfig) {
        DataLoaderConfig dataLoaderConfig2 = dataLoaderConfig;
        if (dataLoaderConfig2 != null) {
            this.intOptionMap.putAll(dataLoaderConfig2.intOptionMap);
            this.longOptionMap.putAll(dataLoaderConfig2.longOptionMap);
            this.stringOptionMap.putAll(dataLoaderConfig2.stringOptionMap);
        }
        return this;
    }
}
