/*
 * No-op MultilikeFragmentProvider whose createFragment returns null for any id and parameters.
 */
package com.ss.android.buzz.multilike;

import androidx.fragment.app.Fragment;

import com.ss.android.framework.statistic.params.EventParamHelper;

public final class EmptyMultilikeFragmentProvider implements MultilikeFragmentProvider {
    @Override
    public Fragment createFragment(long id, EventParamHelper eventParamHelper) {
        return null;
    }
}
