/*
 * Footer item for loading. It passes Footer_LOADING, one string resource id and null as the second
 * string to FooterStateItem, and INSTANCE is shared.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.uilib.pagestate.IFooterState;

import world.social.group.video.share.R;

/**
 * FooterState：显示正在读取的时候
 */
public final class LoadingFooterState extends FooterStateItem {
    public static final LoadingFooterState INSTANCE = new LoadingFooterState();

    public LoadingFooterState() {
        super(IFooterState.FooterState.Footer_LOADING, Integer.valueOf(R.string.acg), null);
    }
}
