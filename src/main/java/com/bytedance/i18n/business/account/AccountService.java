package com.bytedance.i18n.business.account;

import com.ss.android.application.social.UserChangeListener;
import com.ss.android.application.social.account.business.view.AccountStateListener;

/** The signed-in account: who it is, and listeners told when it changes. */
public interface AccountService {
    boolean isLogin();

    boolean isLoggedIn();

    long getUserId();

    long getCurrentUserId();

    long currentUserId();

    /** Whether the user with this id is the one signed in. */
    boolean isCurrentUser(long userId);

    /** Whether the signed-in account is held to the limited mode, which keeps promotions away. */
    boolean isLimitedMode();

    String getUserName();

    String getAvatarUrl();

    void addAccountStateListener(AccountStateListener listener);

    void removeAccountStateListener(AccountStateListener listener);

    void addUserChangeListener(UserChangeListener listener);
}
