/*
 * Registered through ServiceBinding as the DialogProvider, it hands out an AccountErrorDialog
 * typed as a SwitchAccountDialog.
 */
package com.ss.android.buzz.switchaccount;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.buzz.switchaccount.dialog.DialogProvider;
import com.ss.android.buzz.switchaccount.dialog.SwitchAccountDialog;
import com.ss.android.buzz.switchaccount.ui.AccountErrorDialog;

@ServiceBinding(value = DialogProvider.class)
public final class SwitchAccountModule implements DialogProvider {
  @Override
  public SwitchAccountDialog getDialog() {
    // A new dialog is built on each call, so callers never share one instance.
    AccountErrorDialog accountErrorDialog = new AccountErrorDialog();
    return (SwitchAccountDialog) accountErrorDialog;
  }
}
