/*
 * Exposes an account manager and a show call that takes a fragment manager, a tag and a source.
 */
package com.ss.android.buzz.switchaccount;

import androidx.fragment.app.FragmentManager;

public interface SwitchAccountHost {

  SwitchAccountManager getAccountManager();

  void show(FragmentManager fragmentManager, String tag, String source);
}
