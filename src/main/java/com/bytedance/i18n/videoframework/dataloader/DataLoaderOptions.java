/*
 * Holds one process-wide data loader config set through setOptions; applyOptions copies each
 * non-null entry of its three maps onto the engine's data loader by integer key, in map iteration
 * order.
 */
package com.bytedance.i18n.videoframework.dataloader;

import com.ss.ttvideoengine.DataLoaderHelper;

import java.util.Map;

import kotlin.Unit;

public final class DataLoaderOptions {
    public static final DataLoaderOptions INSTANCE = new DataLoaderOptions();

    public static DataLoaderConfig options;

    /** Pushes the configured options to the data loader; returns null if none are set. */
    public final Unit applyOptions() {
        // Read once into a local, so all three loops use the same config even if setOptions runs
        // meanwhile.
        DataLoaderConfig dataLoaderConfig = options;
        if (dataLoaderConfig == null) {
            return null;
        }
        for (Map.Entry<Integer, Integer> entry : dataLoaderConfig.getIntOptionMap().entrySet()) {
            Integer value = entry.getValue();
            // Null values are skipped, because unboxing them would throw a NullPointerException.
            if (value != null) {
                DataLoaderHelper.getDataLoader().setIntValue(entry.getKey().intValue(), value.intValue());
            }
        }
        for (Map.Entry<Integer, Long> entry : dataLoaderConfig.getLongOptionMap().entrySet()) {
            Long value = entry.getValue();
            if (value != null) {
                DataLoaderHelper.getDataLoader().setLongValue(entry.getKey().intValue(), value.longValue());
            }
        }
        for (Map.Entry<Integer, String> entry : dataLoaderConfig.getStringOptionMap().entrySet()) {
            String value = entry.getValue();
            if (value != null) {
                DataLoaderHelper.getDataLoader().setStringValue(entry.getKey().intValue(), value);
            }
        }
        // Unit means the options were applied, as opposed to null when no config was set.
        return Unit.INSTANCE;
    }

    public final void setOptions(DataLoaderConfig dataLoaderConfig) {
        options = dataLoaderConfig;
    }
}
