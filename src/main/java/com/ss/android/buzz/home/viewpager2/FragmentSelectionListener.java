/*
 * Notified with the Fragment that has become the current one.
 */
package com.ss.android.buzz.home.viewpager2;

import androidx.fragment.app.Fragment;

public interface FragmentSelectionListener {
  void onFragmentChanged(Fragment fragment);
}
