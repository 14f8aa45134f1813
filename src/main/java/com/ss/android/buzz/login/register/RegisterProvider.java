/*
 * Creates registration presenters from a context and fragment manager: one for account-list
 * registration and one for phone registration through the login contract.
 */
package com.ss.android.buzz.login.register;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ss.android.buzz.account.AccountListContract;

public interface RegisterProvider {

    AccountListContract.Presenter createAccountRegistration(Context context, FragmentManager fragmentManager);

    LoginContract.LoginPresenter createPhoneRegistration(Context context, FragmentManager fragmentManager);
}
