// Stand-in for the maker's video engine: the play information of one video, its id and play URLs.
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    private final String videoId;
    private final List<String> urls;

    public VideoModel(String videoId, List<String> urls) {
        this.videoId = videoId;
        this.urls = new ArrayList<>(urls);
    }

    public String getVideoRefStr() {
        return videoId;
    }

    /** The URL to play: the first one given, or null. */
    public String getPlayUrl() {
        return urls.isEmpty() ? null : urls.get(0);
    }
}
