/*
 * Answers both special-user queries with the fixed value 2, whatever the user or state.
 */
package com.ss.android.buzz.settings;

public final class DefaultBuzzSpecialUserSettings implements BuzzSpecialUserSettings {
    @Override
    public int getSpecialUserLevel() {
        return 2;
    }
    
    @Override
    public int getSpecialUserType() {
        return 2;
    }
}
