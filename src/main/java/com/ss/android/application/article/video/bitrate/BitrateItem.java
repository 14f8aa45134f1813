package com.ss.android.application.article.video.bitrate;

/**
 * One rendition of a video that a player can pick: its bit rate, its quality label (such as
 * "720p"), the url to play and when that url expires.
 */
public interface BitrateItem {
    int getBitRate();

    String getText();

    /** The quality label under the name that the players read. */
    default String getDefinition() {
        return getText();
    }

    String getUrl();

    long getExpireTime();
}
