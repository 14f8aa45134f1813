// Stand-in for the maker's video engine: the play information of one video, its id and play URLs.
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    private String videoId;
    private List<String> urls;

    public VideoModel() {
        this(null, new ArrayList<>());
    }

    public VideoModel(String videoId, List<String> urls) {
        this.videoId = videoId;
        this.urls = new ArrayList<>(urls);
    }

    /** Takes the id and URLs of a parsed video model. */
    public void setVideoRef(VideoRef videoRef) {
        videoId = videoRef.getVideoId();
        urls = new ArrayList<>(videoRef.getUrls());
    }

    public String getVideoRefStr() {
        return videoId;
    }

    /** The video's id, asked for by the kind of stream (the id is the same for each). */
    public String getVideoRefStr(int type) {
        return videoId;
    }

    /** The URL to play: the first one given, or null. */
    public String getPlayUrl() {
        return urls.isEmpty() ? null : urls.get(0);
    }
}
