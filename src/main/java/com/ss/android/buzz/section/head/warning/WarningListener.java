package com.ss.android.buzz.section.head.warning;

import com.ss.android.buzz.MvpView;

/**
 * Adds no members; everything it offers comes from MvpView.
 */
public interface WarningListener<P> extends MvpView<P> {
}
