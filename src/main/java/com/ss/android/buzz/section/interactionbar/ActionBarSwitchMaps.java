/*
 * Holds lookup tables that turn the ordinal of an ActionType or ArticleDownloadStatus constant
 * into a small case number, with 0 for any constant not listed. All tables are filled once when
 * the class initializes and are only read afterwards.
 */
package com.ss.android.buzz.section.interactionbar;

import com.ss.android.buzz.section.interactionbar.model.ArticleDownloadStatus;

public final class ActionBarSwitchMaps {
    /**
     * Allocated at its declaration, which runs before the static block, so the block can write
     * into it at once; only SHARE_VIEW is listed, so by ordinal it reads [0, 0, 1, 0, 0, 0].
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType = new int[IBuzzActionBarContract.ActionType.values().length];
    /**
     * Left unassigned here because a static final field may be set exactly once, which the static
     * block does.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$;
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus;

    static {
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 1;
        // Created before its entries are written; with ordinals LIKE_VIEW 0 through DOWNLOAD 5,
        // the finished table reads [1, 3, 2, 4, 6, 5], so COMMENT_VIEW at ordinal 1 yields 3.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$ = new int[IBuzzActionBarContract.ActionType.values().length];
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.DOWNLOAD.ordinal()] = 5;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.REPOST.ordinal()] = 6;
        // Sized by ArticleDownloadStatus.values().length, so any status not listed below,
        // including one added to that enum, maps to 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus = new int[ArticleDownloadStatus.values().length];
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus[ArticleDownloadStatus.DOWNLOADING_WITH_LOADING.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus[ArticleDownloadStatus.DOWNLOADING_WITH_ANIM.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus[ArticleDownloadStatus.DENY.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus[ArticleDownloadStatus.FAIL.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus[ArticleDownloadStatus.HAS_DOWNLOAD.ordinal()] = 5;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus[ArticleDownloadStatus.SUCCESS.ordinal()] = 6;
    }
}
