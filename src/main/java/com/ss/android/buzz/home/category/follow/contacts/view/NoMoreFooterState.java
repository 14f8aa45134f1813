/*
 * Footer item for the no-more case. It passes Footer_NOMORE, one string resource id and null as
 * the second string to FooterStateItem, and INSTANCE is shared.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.uilib.pagestate.IFooterState;

import world.social.group.video.share.R;

/**
 * FooterState：显示没有更多数据的时候
 */
public final class NoMoreFooterState extends FooterStateItem {
    public static final NoMoreFooterState INSTANCE = new NoMoreFooterState();

    public NoMoreFooterState() {
        super(IFooterState.FooterState.Footer_NOMORE, Integer.valueOf(R.string.a04), null);
    }
}
