/*
 * Each createDefault call builds a new ProfileHeaderStyleConfig from the fixed arguments true, 0,
 * 0.
 */
package com.ss.android.buzz.settings;

public final class ProfileHeaderStyleDefaults {
    // create default value
    public ProfileHeaderStyleConfig createDefault() {
       return new ProfileHeaderStyleConfig(
           true,
           0,
           0
       );
    }
}
