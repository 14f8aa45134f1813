/*
 * createDefault returns a new UgcMetabGuideSetting on every call, built with its no-argument
 * constructor.
 */
package com.ss.android.buzz.settings;

import com.ss.android.application.app.core.UgcMetabGuideSetting;

public final class UgcMetabGuideSettingDefault {
    // create default value
    public UgcMetabGuideSetting createDefault() {
       return new UgcMetabGuideSetting();
    }
}
