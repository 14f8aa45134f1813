/*
 * Pairs each of eight like types with a drawable resource id and a short emoji name such as love
 * or pray. Each constant's ordinal matches the number in its name.
 */
package com.ss.android.buzz.multilike.resource;

import world.social.group.video.share.R;

public enum MultiLikeTypeIcon {
    MULTI_TYPE_0(R.drawable.yu, "normal"),
    MULTI_TYPE_1(R.drawable.yv, "love"),
    MULTI_TYPE_2(R.drawable.yw, "laugh"),
    MULTI_TYPE_3(R.drawable.yx, "anger"),
    MULTI_TYPE_4(R.drawable.yy, "sad"),
    MULTI_TYPE_5(R.drawable.yz, "surprise"),
    MULTI_TYPE_6(R.drawable.z0, "pray"),
    /**
     * MULTI_TYPE_7 is also the fallback that MultiLikeIconMapper returns for any like type outside
     * 0 to 6.
     */
    MULTI_TYPE_7(R.drawable.z1, "fireworks");
    
    public final String emoji;
    public final int resId;

    /**
     * The fields are final and set only here, so each constant keeps the same drawable id and
     * emoji name.
     */
    private MultiLikeTypeIcon(int resId, String emoji) {
        this.resId = resId;
        this.emoji = emoji;
    }

    public final String getEmoji() {
        return this.emoji;
    }

    public final int getResId() {
        return this.resId;
    }
}
