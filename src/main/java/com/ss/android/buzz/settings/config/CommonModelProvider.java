/*
 * Each create call returns a new StorageOptConfig from its no-argument constructor.
 */
package com.ss.android.buzz.settings.config;

public final class CommonModelProvider {

    public com.ss.android.storage.StorageOptConfig create() {
        return new com.ss.android.storage.StorageOptConfig();
    }
}
