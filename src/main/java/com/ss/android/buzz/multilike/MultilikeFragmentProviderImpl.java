/*
 * Bound as the MultilikeFragmentProvider service. It builds the fragment through
 * MultiLikeContainerFragment's companion factory, passes the id and event parameters through
 * unchanged, and casts the result to Fragment.
 */
package com.ss.android.buzz.multilike;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.buzz.multilike.multilike_detail.MultiLikeContainerFragment;
import com.ss.android.framework.statistic.params.EventParamHelper;

@ServiceBinding(MultilikeFragmentProvider.class)
public final class MultilikeFragmentProviderImpl implements MultilikeFragmentProvider {
    @Override
    public Fragment createFragment(long id, EventParamHelper eventParamHelper) {
        return (Fragment) MultiLikeContainerFragment.Companion.newInstance(id, eventParamHelper);
    }
}
