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

    /** The codec name, such as "h264" or "bytevc1"; null where the item does not say. */
    default String getCodec() {
        return null;
    }

    long getExpireTime();

    default int getBitrate() {
        return getBitRate();
    }

    /** How the rendition was transcoded; 0 where the item does not say. */
    default int getTransCodeType() {
        return 0;
    }

    /** Whether the url has expired by the server's clock, which runs interval ms ahead of the device's. */
    default boolean isExpired(long interval) {
        return getExpireTime() > 0 && getExpireTime() * 1000 < System.currentTimeMillis() + interval;
    }
}
