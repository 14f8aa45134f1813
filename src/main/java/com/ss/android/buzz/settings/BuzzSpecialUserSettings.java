/*
 * Exposes a special user's level and type as two int values.
 */
package com.ss.android.buzz.settings;

public interface BuzzSpecialUserSettings {
    int getSpecialUserLevel();
    int getSpecialUserType();
}
