/*
 * Implements every abstract EmojiBarSetting method with a fixed answer. Setters and reset discard
 * their input, and number getters return 0. isExpired, isPending and isDisabled return false,
 * while isSupported, isAvailable, isReady and isAllowed return true. The inherited guide methods
 * are not overridden, so they still read and write the emoji_bar_setting SharedPreferences store,
 * and that state persists across instances and launches.
 */
package com.ss.android.buzz.settings;

public final class EmptyEmojiBarSetting implements EmojiBarSetting {
    @Override
    public int getRetryCount() {
        return 0;
    }
    
    @Override
    public void setRetryCount(int retryCount) {
    }
    
    @Override
    public void setLastTimestamp(long lastTimestamp) {
    }
    
    @Override
    public void setEnabled(boolean enabled) {
    }
    
    @Override
    public int getMaxCount() {
        return 0;
    }
    
    @Override
    public void setMaxCount(int maxCount) {
    }
    
    @Override
    public void setIntervalMillis(long intervalMillis) {
    }
    
    @Override
    public void setVisible(boolean visible) {
    }
    
    @Override
    public int getStatus() {
        return 0;
    }
    
    @Override
    public void setStatus(int status) {
    }
    
    @Override
    public void setCompleted(boolean completed) {
    }
    
    @Override
    public boolean isExpired(long timestamp) {
        // False for every timestamp, so nothing ever counts as expired.
        return false;
    }
    
    @Override
    public int getPriority() {
        return 0;
    }
    
    @Override
    public void setPriority(int priority) {
    }
    
    @Override
    public void setDelayMillis(long delayMillis) {
    }
    
    @Override
    public void setActive(boolean active) {
    }
    
    @Override
    public long getTimestamp() {
        // The setters are no-ops, so after setTimestamp(500L) this still returns 0.
        return 0L;
    }
    
    @Override
    public void setLevel(int level) {
    }
    
    @Override
    public void setTimestamp(long timestamp) {
    }
    
    @Override
    public void setChecked(boolean checked) {
    }
    
    @Override
    public int getLevel() {
        return 0;
    }
    
    @Override
    public void setNotified(boolean notified) {
    }
    
    @Override
    public boolean isSupported() {
        // This and the next three capability checks answer true while isDisabled answers false, so
        // callers that gate on them are not blocked.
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
    
    @Override
    public boolean isPending() {
        return false;
    }
    
    @Override
    public boolean isDisabled() {
        return false;
    }
}
