/*
 * Turns a numeric like type into one of the eight MultiLikeTypeIcon constants through a fixed
 * switch.
 */
package com.ss.android.buzz.multilike.multilike_detail;

import com.ss.android.buzz.multilike.resource.MultiLikeTypeIcon;

public final class MultiLikeIconMapper {

    public static final MultiLikeIconMapper INSTANCE = new MultiLikeIconMapper();

    /**
     * Values 0 to 6 map to the constant with the same number. Any other value, including negatives
     * and 7 or above, falls to MULTI_TYPE_7, so getIcon(3) gives anger and getIcon(-1) or
     * getIcon(12) gives fireworks.
     */
    public static MultiLikeTypeIcon getIcon(int likeType) {
        switch (likeType) {
            case 0:
                return MultiLikeTypeIcon.MULTI_TYPE_0;
            case 1:
                return MultiLikeTypeIcon.MULTI_TYPE_1;
            case 2:
                return MultiLikeTypeIcon.MULTI_TYPE_2;
            case 3:
                return MultiLikeTypeIcon.MULTI_TYPE_3;
            case 4:
                return MultiLikeTypeIcon.MULTI_TYPE_4;
            case 5:
                return MultiLikeTypeIcon.MULTI_TYPE_5;
            case 6:
                return MultiLikeTypeIcon.MULTI_TYPE_6;
            default:
                return MultiLikeTypeIcon.MULTI_TYPE_7;
        }
    }
}
