/*
 * Shows one fragment from a list and hides the rest through fragmentManager. Both public fields
 * must be assigned before showFragment is called.
 */
package com.ss.android.uilib.tablayout.badge;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {

    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;
    public int currentIndex;

    public void showFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own transaction, committed on its own. A position outside the
            // list hides every fragment, and currentIndex is still set to it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentIndex = position;
    }
}
