/*
 * Lookup table from RelationshipStatus ordinal to a small integer: NONE 1, FOLLOWED_BY_ME 2,
 * FOLLOWING_ME 3, FRIEND 4, and 0 for any other constant. The table is filled by ordinal when the
 * class loads, so it follows the enum's current order.
 */
package com.ss.android.application.article.follow;

import com.ss.android.follow.view.base.RelationshipStatus;

public final class RelationshipStatusMap {
    public static final int[] $SwitchMap$com$ss$android$follow$view$base$RelationshipStatus = new int[RelationshipStatus.values().length];

    static {
        $SwitchMap$com$ss$android$follow$view$base$RelationshipStatus[RelationshipStatus.NONE.ordinal()] = 1;
        $SwitchMap$com$ss$android$follow$view$base$RelationshipStatus[RelationshipStatus.FOLLOWED_BY_ME.ordinal()] = 2;
        $SwitchMap$com$ss$android$follow$view$base$RelationshipStatus[RelationshipStatus.FOLLOWING_ME.ordinal()] = 3;
        $SwitchMap$com$ss$android$follow$view$base$RelationshipStatus[RelationshipStatus.FRIEND.ordinal()] = 4;
    }
}
