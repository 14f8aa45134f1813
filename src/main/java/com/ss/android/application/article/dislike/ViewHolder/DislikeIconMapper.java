package com.ss.android.application.article.dislike.ViewHolder;

/**
 * The icon of a dislike reason, by the reason's type. The app ships no reason icons, so every type
 * answers -1 (no icon) and the rows show their text alone.
 */
public class DislikeIconMapper {
    public static int getIconRes(int type) {
        return -1;
    }
}
