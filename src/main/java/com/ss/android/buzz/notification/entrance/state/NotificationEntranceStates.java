/*
 * Builds the page-level and footer-level state objects for the notification entrance, returning a
 * new instance on each call. Page states are CollectionEntry values built from a page state, a
 * drawable id and two string ids. Footer states are CollectionEntryDescriptor values built from a
 * footer state and two string ids, the last of which may be null.
 */
package com.ss.android.buzz.notification.entrance.state;

import com.ss.android.uilib.pagestate.IFooterState;
import com.ss.android.uilib.pagestate.IPageState;

import world.social.group.video.share.R;

public final class NotificationEntranceStates {
    public static final CollectionEntry createPageErrorState() {
        // The two error page states share PageState_ERROR and R.string.k7 and differ only in the
        // drawable and the first string id.
        return new CollectionEntry(IPageState.PageState.PageState_ERROR, Integer.valueOf(R.drawable.q4), Integer.valueOf(R.string.aco), Integer.valueOf(R.string.k7));
    }

    public static final CollectionEntry createPageErrorRetryState() {
        return new CollectionEntry(IPageState.PageState.PageState_ERROR, Integer.valueOf(R.drawable.q3), Integer.valueOf(R.string.ace), Integer.valueOf(R.string.k7));
    }

    public static final CollectionEntryDescriptor createLoadingFooterState() {
        return new CollectionEntryDescriptor(IFooterState.FooterState.Footer_LOADING, Integer.valueOf(R.string.acg), null);
    }

    /**
     * Both error footers pass R.string.acw as the last argument and differ only in the first
     * string id. The loading and no-more footers pass null there instead.
     */
    public static final CollectionEntryDescriptor createErrorFooterState() {
        return new CollectionEntryDescriptor(IFooterState.FooterState.Footer_ERROR, Integer.valueOf(R.string.acd), Integer.valueOf(R.string.acw));
    }

    public static final CollectionEntryDescriptor createErrorFooterRetryState() {
        return new CollectionEntryDescriptor(IFooterState.FooterState.Footer_ERROR, Integer.valueOf(R.string.acf), Integer.valueOf(R.string.acw));
    }

    public static final CollectionEntryDescriptor createNoMoreFooterState() {
        return new CollectionEntryDescriptor(IFooterState.FooterState.Footer_NOMORE, Integer.valueOf(R.string.acp), null);
    }

    /**
     * Unlike the other page states, the drawable and message ids come from the caller, and either
     * may be null because both are boxed.
     */
    public static final CollectionEntry createNoDataState(Integer iconResId, Integer messageResId) {
        return new CollectionEntry(IPageState.PageState.PageState_NODATA, iconResId, messageResId, null);
    }
}
