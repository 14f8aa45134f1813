/*
 * Registered through ServiceBinding as the RegisterProvider, it hands out login presenters for a
 * given Context and FragmentManager. Both methods build new objects on every call and keep no
 * state.
 */
package com.ss.android.buzz.login.register

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.account.AccountListContract
import com.ss.android.buzz.account.BuzzAccountListPresenter

@ServiceBinding(RegisterProvider::class)
class BuzzLoginPresenterFactory : RegisterProvider {
    override fun createPhoneRegistration(context: Context, supportFragmentManager: FragmentManager): LoginContract.LoginPresenter {
        return BuzzLoginPresenter(context, supportFragmentManager)
    }

    override fun createAccountRegistration(context: Context, supportFragmentManager: FragmentManager): AccountListContract.Presenter {
        // Calls createPhoneRegistration itself, so each account presenter wraps its own new
        // BuzzLoginPresenter built from the same context and fragment manager.
        return BuzzAccountListPresenter(context, createPhoneRegistration(context, supportFragmentManager), supportFragmentManager)
    }
}
