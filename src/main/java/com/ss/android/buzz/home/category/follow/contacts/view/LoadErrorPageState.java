/*
 * Page item for a load error. It passes PageState_ERROR, a drawable id, two string ids and a
 * trailing null to the PageStateItem constructor, and INSTANCE is shared.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.uilib.pagestate.IPageState;

import world.social.group.video.share.R;

/**
 * PageState：加载出错的时候
 */
public final class LoadErrorPageState extends PageStateItem {
    public static final LoadErrorPageState INSTANCE = new LoadErrorPageState();

    public LoadErrorPageState() {
        super(IPageState.PageState.PageState_ERROR, Integer.valueOf(R.drawable.q4), Integer.valueOf(R.string.acn),
                Integer.valueOf(R.string.k7), null);
    }
}
