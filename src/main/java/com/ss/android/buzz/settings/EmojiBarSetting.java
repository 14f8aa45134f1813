package com.ss.android.buzz.settings;

/**
 * Emoji bar state contract; EmptyEmojiBarSetting ignores every setter and returns fixed values.
 */
public interface EmojiBarSetting {
    public int getRetryCount();
    
    public void setRetryCount(int i);
    
    public void setLastTimestamp(long l);
    
    public void setEnabled(boolean b);
    
    public int getMaxCount();
    
    public void setMaxCount(int i);
    
    public void setIntervalMillis(long l);
    
    public void setVisible(boolean b);
    
    public int getStatus();
    
    public void setStatus(int i);
    
    public void setCompleted(boolean b);
    
    /**
     * Takes a timestamp; the empty implementation never reports expiry.
     */
    public boolean isExpired(long l);
    
    public int getPriority();
    
    public void setPriority(int i);
    
    public void setDelayMillis(long l);
    
    public void setActive(boolean b);
    
    public long getTimestamp();
    
    public void setLevel(int i);
    
    public void setTimestamp(long l);
    
    public void setChecked(boolean b);
    
    public int getLevel();
    
    public void setNotified(boolean b);
    
    public boolean isSupported();
    
    public boolean isAvailable();
    
    public boolean isReady();
    
    public boolean isAllowed();
    
    public int getVersion();
    
    public void reset();
    
    public boolean isPending();
    
    public boolean isDisabled();
}
