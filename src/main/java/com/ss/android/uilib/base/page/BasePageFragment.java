package com.ss.android.uilib.base.page;

import androidx.lifecycle.Lifecycle;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * A fragment that is a page of its own: its events carry the parameters of
 * {@link #getEventParamHelper()}, which read through to those of the page that holds it.
 */
public abstract class BasePageFragment extends AbsFragment {

    /**
     * The page's event parameters. Before onCreate has made them, a helper of its own is made here
     * and kept.
     */
    public EventParamHelper getEventParamHelper() {
        if (statisticHelper == null) {
            statisticHelper = new EventParamHelper(null, getClass().getName());
        }
        return statisticHelper;
    }

    public void setEventParamHelper(EventParamHelper helper) {
        statisticHelper = helper;
    }

    public boolean isPageDestroyed() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }
}
