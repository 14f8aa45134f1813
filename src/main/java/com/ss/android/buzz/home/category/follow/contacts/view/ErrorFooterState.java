/*
 * Footer item for the error case. It passes Footer_ERROR and two string resource ids to the
 * FooterStateItem constructor, and INSTANCE is a shared object.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.uilib.pagestate.IFooterState;

import world.social.group.video.share.R;

/**
 * FooterState：显示出错的时候
 */
public final class ErrorFooterState extends FooterStateItem {
    public static final ErrorFooterState INSTANCE = new ErrorFooterState();

    public ErrorFooterState() {
        super(IFooterState.FooterState.Footer_ERROR, Integer.valueOf(R.string.acd), Integer.valueOf(R.string.acw));
    }
}
