/*
 * Provides SaveService as a lazily created singleton whose save call hands the callback to
 * SaveHelper.queryLatestLogin.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.save.callback.SaveCallback;

public class SaveServiceImpl implements SaveService {
    public static volatile SaveService instance;

    @Override
    public void save(SaveCallback callback) {
        SaveHelper.queryLatestLogin(callback);
    }

    public static SaveService getInstance() {
        // Double-checked locking on a volatile field creates a single instance and publishes it
        // fully to other threads.
        if (instance == null) {
            synchronized (SaveServiceImpl.class) {
                if (instance == null) {
                    instance = new SaveServiceImpl();
                }
            }
        }
        return instance;
    }
}
