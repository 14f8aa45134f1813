/*
 * Pairs a presenter that logs in, logs out and can be enabled or disabled with a view that reports
 * login state and shows errors or messages.
 */
package com.ss.android.buzz.social;

import com.ss.android.buzz.MvpPresenter;
import com.ss.android.buzz.login.LoginModel;
import com.ss.android.buzz.MvpView;

import kotlinx.coroutines.Deferred;

public interface SocialContract {

  interface Presenter extends MvpPresenter {

    /**
     * The login result arrives through the returned Deferred, which the caller awaits.
     */
    Deferred<LoginModel.LoginResult> login(String platform, String token, int type);

    void logout();

    void setEnabled(boolean enabled);
  }

  /**
   * View2 is bound to Presenter through MvpView's type argument.
   */
  interface View2 extends MvpView<Presenter> {

    boolean isLoggedIn();

    void showError(String message);

    void showMessage(String message);
  }
}
