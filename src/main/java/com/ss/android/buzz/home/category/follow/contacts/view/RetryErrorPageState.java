/*
 * Has the same shape as LoadErrorPageState, with PageState_ERROR and the same second string
 * R.string.k7, but passes a different drawable and a different first string to PageStateItem.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.uilib.pagestate.IPageState;

import world.social.group.video.share.R;

/**
 * PageState：显示出错的时候
 */
public final class RetryErrorPageState extends PageStateItem {
    public static final RetryErrorPageState INSTANCE = new RetryErrorPageState();

    public RetryErrorPageState() {
        super(IPageState.PageState.PageState_ERROR, Integer.valueOf(R.drawable.q3), Integer.valueOf(R.string.ace),
                Integer.valueOf(R.string.k7), null);
    }
}
