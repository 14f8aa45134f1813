/*
 * Stores the experiment value as one int under a single key in the SettingsStorage given to the
 * constructor. With a null storage, reads give -1 and writes are dropped.
 */
package com.ss.android.buzz.selectInterest;

import com.bytedance.news.common.settings.api.SettingsStorage;

/**
 * Implements ISelectInterestLocalSettings on top of a SettingsStorage; a value never written reads
 * as -1.
 */
public class ISelectInterestLocalSettings$$Impl implements ISelectInterestLocalSettings {
    private static final String KEY = "select_interest_optimize_exp_value";

    public SettingsStorage mStorage;

    public ISelectInterestLocalSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public int getSelectInterestOptimizeExpValue() {
        // Checking contains first makes a key that was never written read as -1, not the storage's
        // own default.
        return mStorage != null && mStorage.contains(KEY) ? mStorage.getInt(KEY) : -1;
    }

    @Override
    public void setSelectInterestOptimizeExpValue(int value) {
        if (mStorage != null) {
            mStorage.putInt(KEY, value);
            mStorage.apply();
        }
    }
}
