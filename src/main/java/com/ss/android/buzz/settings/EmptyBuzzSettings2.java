/*
 * Answers every BuzzSettings2 query with an empty, zero or null value and drops every write. A
 * setter followed by its getter still reads the empty value: setBadgeCount(5) then getBadgeCount()
 * returns 0.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.buzz.settings.profile.ProfileTabConfig;

import java.util.HashMap;

@ServiceBinding(value = BuzzSettings2.class)
public final class EmptyBuzzSettings2 implements BuzzSettings2 {
    @Override
    public HashMap<Long, String> getTabTitles() {
        // A new empty map on each call, so entries a caller adds are not kept.
        return new HashMap<>();
    }
    
    @Override
    public ProfileTabConfig getTabConfig() {
        // The inherited getProfileConfig returns this too, a fresh ProfileTabConfig on each call.
        return new ProfileTabConfig();
    }
    
    @Override
    public int getBadgeCount() {
        return 0;
    }
    
    @Override
    public void setBadgeCount(int count) {
    }
    
    @Override
    public void setShowRedDot(boolean show) {
    }
    
    @Override
    public int getFollowStyle() {
        return 0;
    }
    
    @Override
    public void setFollowStyle(int style) {
    }
    
    @Override
    public void setTabIndex(int index) {
    }
    
    @Override
    public boolean isTabEnabled() {
        return false;
    }
    
    @Override
    public String getTabName() {
        // Null, not an empty string, so callers must check it.
        return null;
    }
    
    @Override
    public int getTabStyle() {
        return 0;
    }
    
    @Override
    public int getTabOrder() {
        return 0;
    }

    @Override
    public void setFavoriteMarked(boolean marked) {
    }
}
