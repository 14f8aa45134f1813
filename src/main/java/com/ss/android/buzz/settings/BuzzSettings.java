package com.ss.android.buzz.settings;

/**
 * Named toggle with show and dismiss callbacks; EmptyBuzzSettings is the no-op version.
 */
public interface BuzzSettings {
    public String getName();

    public void setEnabled(boolean enabled);

    public boolean isEnabled();

    public boolean isChecked();

    public void onShow();

    public void onDismiss();

    /** Drops the settings fetched for the signed-in user; this toggle keeps none. */
    default void clearCachedSettings() {
    }

    /** Drops the config fetched for the signed-in user; this toggle keeps none. */
    default void clearCachedConfig() {
    }
}
