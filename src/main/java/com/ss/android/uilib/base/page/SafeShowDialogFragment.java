package com.ss.android.uilib.base.page;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment that can still be shown after its host saved its state, where
 * DialogFragment.show would throw: it is then added allowing the state loss.
 */
public class SafeShowDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            super.show(manager, tag);
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /** Closes the dialog if it is added, also after the host saved its state. */
    public void dismissSafely() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
