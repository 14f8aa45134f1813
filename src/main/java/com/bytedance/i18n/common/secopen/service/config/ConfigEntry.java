package com.bytedance.i18n.common.secopen.service.config;

import com.bytedance.i18n.common.secopen.service.model.DataCacheChoice;

/**
 * A business's cache config, found by its configId: the module (folder) its data is kept under,
 * the page its failures are counted for, the stores that keep it, and whether caching is on.
 */
public interface ConfigEntry {
    String getConfigId();

    String getModuleName();

    /**
     * Failures are recorded under the module name, so a config's page is its module unless it
     * says otherwise.
     */
    default String getPageName() {
        return getModuleName();
    }

    DataCacheChoice getDataCacheChoice();

    default boolean isCacheEnabled() {
        return true;
    }
}
