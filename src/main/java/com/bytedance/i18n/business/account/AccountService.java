package com.bytedance.i18n.business.account;

import com.ss.android.application.social.UserChangeListener;
import com.ss.android.application.social.account.business.view.AccountStateListener;

/** The signed-in account: who it is, and listeners told when it changes. */
public interface AccountService {
    boolean isLogin();

    boolean isLoggedIn();

    long getUserId();

    long getCurrentUserId();

    String getUserName();

    String getAvatarUrl();

    void addAccountStateListener(AccountStateListener listener);

    void removeAccountStateListener(AccountStateListener listener);

    void addUserChangeListener(UserChangeListener listener);
}
