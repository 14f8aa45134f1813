/*
 * Holds five lookup tables from the ordinals of ActionType, SaveResultAction and
 * ArticleDownloadStatus constants to small case numbers, 0 meaning the constant is not listed. All
 * are built once during class initialization, three of them over ActionType with different case
 * orders.
 */
package com.ss.android.buzz.section.interactionbar;

import com.ss.android.buzz.section.interactionbar.model.ArticleDownloadStatus;
import com.ss.android.buzz.section.interactionbar.model.SaveResultAction;

public final class SaveResultSwitchMaps {
    /**
     * Created at its declaration, which runs before the static block writes into it; only FAV_VIEW
     * is listed, so by ordinal it reads [0, 0, 0, 1, 0, 0].
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType = new int[IBuzzActionBarContract.ActionType.values().length];
    /**
     * Left unassigned here because a static final field may be set exactly once, which the static
     * block does.
     */
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$;
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$;
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$model$SaveResultAction;
    public static final int[] $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus;

    static {
        // New int arrays start at 0, so being listed is the only way a constant gets a nonzero
        // case.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 1;
        // COMMENT_VIEW is left out and maps to 0; the finished table by ordinal is [1, 0, 2, 5, 3,
        // 4], so FAV_VIEW at ordinal 3 gives 5.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$ = new int[IBuzzActionBarContract.ActionType.values().length];
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.REPOST.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.DOWNLOAD.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 5;
        // Lists all six action types, reading [1, 4, 5, 2, 6, 3] by ordinal; REPOST at ordinal 4
        // gives 6.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$ = new int[IBuzzActionBarContract.ActionType.values().length];
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.LIKE_VIEW.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.FAV_VIEW.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.DOWNLOAD.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.COMMENT_VIEW.ordinal()] = 4;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.SHARE_VIEW.ordinal()] = 5;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$IBuzzActionBarContract$ActionType$$[IBuzzActionBarContract.ActionType.REPOST.ordinal()] = 6;
        // Three SaveResultAction constants get cases 1 to 3; any others map to 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$SaveResultAction = new int[SaveResultAction.values().length];
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$SaveResultAction[SaveResultAction.VIDEO_SAVE_CLICK.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$SaveResultAction[SaveResultAction.SET_SAVED.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$SaveResultAction[SaveResultAction.USER_ACTION.ordinal()] = 3;
        // Only DOWNLOADING_WITH_ANIM is listed, so every other download status maps to 0.
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus = new int[ArticleDownloadStatus.values().length];
        $SwitchMap$com$ss$android$buzz$section$interactionbar$model$ArticleDownloadStatus[ArticleDownloadStatus.DOWNLOADING_WITH_ANIM.ordinal()] = 1;
    }
}
