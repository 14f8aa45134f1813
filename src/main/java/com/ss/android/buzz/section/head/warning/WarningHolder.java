package com.ss.android.buzz.section.head.warning;

import com.ss.android.buzz.MvpPresenter;

/**
 * Declares nothing beyond what it inherits from MvpPresenter.
 */
public interface WarningHolder {
    public interface WarningHolderContract extends MvpPresenter {

    }
}
