/*
 * Holds a lookup table turning BuzzShareAction constants into case numbers from 1 to 11. It is
 * filled once when the class loads, so branching code can switch on a dense int per share target.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.share;

import com.ss.android.application.article.share.refactor.BuzzShareAction;

public final /* synthetic */ class BuzzShareActionSwitchMap {
    /**
     * Sized by the enum's constant count; share actions not listed below, if any, keep 0 and match
     * no case number.
     */
    public static final /* synthetic */ int[] $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction = new int[BuzzShareAction.values().length];

    static {
        // Entries are indexed by ordinal: WHATSAPP gets 1, WHATSAPP_STATUS gets 2, and so on in
        // the order written.
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.WHATSAPP.ordinal()] = 1;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.WHATSAPP_STATUS.ordinal()] = 2;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.INS.ordinal()] = 3;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.INS_STORY.ordinal()] = 4;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.TELEGRAM.ordinal()] = 5;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.TWITTER.ordinal()] = 6;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.FACEBOOK_STORY.ordinal()] = 7;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.YOUTUBE.ordinal()] = 8;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.SNAPCHAT.ordinal()] = 9;
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.ZALO.ordinal()] = 10;
        // EMAIL gets the highest number, 11, so valid case numbers run from 1 to 11 with no gaps.
        $SwitchMap$com$ss$android$application$article$share$refactor$BuzzShareAction[BuzzShareAction.EMAIL.ordinal()] = 11;
    }
}
