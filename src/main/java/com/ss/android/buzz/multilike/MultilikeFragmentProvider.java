/*
 * Creates the multi-like fragment for an id, using the given event parameters.
 */
package com.ss.android.buzz.multilike;

import androidx.fragment.app.Fragment;

import com.ss.android.framework.statistic.params.EventParamHelper;

public interface MultilikeFragmentProvider {

    Fragment createFragment(long id, EventParamHelper eventParamHelper);
}
