package com.ss.android.buzz.settings;

/**
 * No-op EmojiBarSetting: every setter discards its input and numeric getters return 0.
 */
public final class EmptyEmojiBarSetting implements EmojiBarSetting {
    @Override
    public int getRetryCount() {
        return 0;
    }
    
    @Override
    public void setRetryCount(int i) {
    }
    
    @Override
    public void setLastTimestamp(long l) {
    }
    
    @Override
    public void setEnabled(boolean b) {
    }
    
    @Override
    public int getMaxCount() {
        return 0;
    }
    
    @Override
    public void setMaxCount(int i) {
    }
    
    @Override
    public void setIntervalMillis(long l) {
    }
    
    @Override
    public void setVisible(boolean b) {
    }
    
    @Override
    public int getStatus() {
        return 0;
    }
    
    @Override
    public void setStatus(int i) {
    }
    
    @Override
    public void setCompleted(boolean b) {
    }
    
    /**
     * Never expired, whatever timestamp is passed.
     */
    @Override
    public boolean isExpired(long l) {
        return false;
    }
    
    @Override
    public int getPriority() {
        return 0;
    }
    
    @Override
    public void setPriority(int i) {
    }
    
    @Override
    public void setDelayMillis(long l) {
    }
    
    @Override
    public void setActive(boolean b) {
    }
    
    @Override
    public long getTimestamp() {
        return 0L;
    }
    
    @Override
    public void setLevel(int i) {
    }
    
    @Override
    public void setTimestamp(long l) {
    }
    
    @Override
    public void setChecked(boolean b) {
    }
    
    @Override
    public int getLevel() {
        return 0;
    }
    
    @Override
    public void setNotified(boolean b) {
    }
    
    /**
     * The four capability checks report true even though nothing is stored.
     */
    @Override
    public boolean isSupported() {
        return true;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
    
    @Override
    public boolean isReady() {
        return true;
    }
    
    @Override
    public boolean isAllowed() {
        return true;
    }
    
    @Override
    public int getVersion() {
        return 0;
    }
    
    @Override
    public void reset() {
    }
    
    /**
     * Never pending and never disabled.
     */
    @Override
    public boolean isPending() {
        return false;
    }
    
    @Override
    public boolean isDisabled() {
        return false;
    }
}
