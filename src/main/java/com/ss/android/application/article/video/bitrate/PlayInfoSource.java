package com.ss.android.application.article.video.bitrate;

import java.util.List;

/**
 * A video's renditions, from which a player picks the one to play (VideoBitrateSelector).
 */
public interface PlayInfoSource {
    List<BitrateItem> getUrlList();

    /** The renditions under the name that the bitrate selector reads. */
    default List<BitrateItem> getBitRate() {
        return getUrlList();
    }
}
