package com.ss.android.buzz.settings;

import com.ss.android.buzz.settings.profile.ProfileTabConfig;

import java.util.HashMap;

/**
 * Profile tab settings contract; EmptyBuzzSettings2 implements it with no-op defaults.
 */
public interface BuzzSettings2 {
    
    public int getBadgeCount();
    
    public void setBadgeCount(int count);
    
    public void setShowRedDot(boolean show);
    
    public int getFollowStyle();
    
    public void setFollowStyle(int style);
    
    public HashMap<Long, String> getTabTitles();
    
    public void setTabIndex(int index);
    
    public ProfileTabConfig getTabConfig();
    
    public boolean isTabEnabled();
    
    public String getTabName();
    
    public int getTabStyle();
    
    public int getTabOrder();

    /** Marks that the user has seen the mark on a favorite post. */
    public void setFavoriteMarked(boolean marked);
    
    /**
     * Holds one shared instance, also exposed as the companion field.
     */
    public static final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
    
    public static final Companion companion = Companion.INSTANCE;

    /** The profile tabs' settings, as the forbidden layout reads them. */
    default ProfileTabConfig getProfileConfig() {
        return getTabConfig();
    }

    /** Which feedback entry the settings show: 10 is the newer one. */
    default int getFeedbackType() {
        return 0;
    }
}
