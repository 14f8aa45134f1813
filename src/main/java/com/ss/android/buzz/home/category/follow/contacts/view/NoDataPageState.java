/*
 * Page item for no data. It passes PageState_NODATA, a drawable id, one string id and two nulls to
 * PageStateItem, and INSTANCE is a shared object.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.uilib.pagestate.IPageState;

import world.social.group.video.share.R;

/**
 * PageState：没有数据的时候，在UI上的显示
 */
public final class NoDataPageState extends PageStateItem {
    public static final NoDataPageState INSTANCE = new NoDataPageState();

    public NoDataPageState() {
        super(IPageState.PageState.PageState_NODATA, Integer.valueOf(R.drawable.a2q),
                Integer.valueOf(R.string.a05), null, null);
    }
}
