/*
 * Page item for loading. It passes PageState_LOADING with all four resource arguments null to
 * PageStateItem, so no image or text is supplied.
 */
package com.ss.android.buzz.home.category.follow.contacts.view;

import com.ss.android.uilib.pagestate.IPageState;

/**
 * PageState：显示正在读取的时候
 */
public final class LoadingPageState extends PageStateItem {
    public static final LoadingPageState INSTANCE = new LoadingPageState();

    public LoadingPageState() {
        super(IPageState.PageState.PageState_LOADING, null, null, null, null);
    }
}
