/*
 * A BuzzSettings whose name is empty and whose isEnabled and isChecked always return false.
 * setEnabled, onShow and onDismiss do nothing, and the inherited cache-clearing defaults are
 * no-ops as well.
 */
package com.ss.android.buzz.settings;

public final class EmptyBuzzSettings implements BuzzSettings {
    @Override
    public String getName() {
        return "";
    }
    
    @Override
    public void setEnabled(boolean enabled) {
    }
    
    @Override
    public boolean isEnabled() {
        return false;
    }
    
    @Override
    public boolean isChecked() {
        return false;
    }
    
    @Override
    public void onShow() {
    }
    
    @Override
    public void onDismiss() {
    }
}
