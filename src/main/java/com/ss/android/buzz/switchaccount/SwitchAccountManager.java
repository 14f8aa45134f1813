package com.ss.android.buzz.switchaccount;

public interface SwitchAccountManager {

    /**
     * Every reference to NO_OP gets the same shared NoOpAccountManager instance.
     */
    NoOpAccountManager NO_OP = NoOpAccountManager.INSTANCE;

    /**
     * Selects the account by user id, not by index.
     */
    void switchAccount(long userId);

    void addCallback(SwitchAccountCallback callback);

    boolean isLoggedIn();

    int getCurrentIndex();

    int getAccountCount();

    void logout();

    boolean isEnabled();

    /** Whether more than one account may be signed in at once. */
    boolean isMultiAccountEnabled();

    /** How many accounts may be signed in at once. */
    int getMaxAccountCount();

    /** The state that the avatar check reads: this manager itself. */
    default SwitchAccountManager accountState() {
        return this;
    }

    /** Signs in the stored account after the current one; the callback hears how it went. */
    default void switchToNextAccount(SwitchAccountCallback callback) {
        callback.onFail(-1, "no next account", null);
    }

    default int accountCount() {
        return getAccountCount();
    }

    /** The current account was logged out here. */
    default void handleLogout() {
        logout();
    }

    /** The account with this id was logged out on the server; a manager that keeps accounts drops it. */
    default void handleLogoutSuccess(long userId) {
    }

    final class NoOpAccountManager {
        public static final NoOpAccountManager INSTANCE = new NoOpAccountManager();
    }
}
