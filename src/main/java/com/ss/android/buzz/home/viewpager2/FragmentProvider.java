/*
 * Lets an object hand out the Fragment it is associated with.
 */
package com.ss.android.buzz.home.viewpager2;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
  Fragment getFragment();
}
