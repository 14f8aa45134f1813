// Stand-in for the maker's video engine: a video's id and play URLs, read from its JSON or
// protobuf video model.
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoRef {
    /** The video streams, as opposed to the audio ones. */
    public static final int TYPE_VIDEO = 0;

    private String videoId;
    private final List<String> urls = new ArrayList<>();

    /** Reads {"video_id": ..., "url_list": [...]}. */
    public void extractFields(JSONObject json) {
        videoId = json.optString("video_id", null);
        JSONArray list = json.optJSONArray("url_list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                urls.add(list.optString(i));
            }
        }
    }

    /** Reads the first video's id and each video's endpoint URL. */
    public void parseFromPb(VideoModelPb.VideoModel2 model) {
        if (model == null || model.videos == null) {
            return;
        }
        for (VideoModelPb.VideoInfo2 video : model.videos) {
            if (videoId == null && video.playInfo != null && !video.playInfo.videoId.isEmpty()) {
                videoId = video.playInfo.videoId;
            }
            if (video.endpoint != null && !video.endpoint.url.isEmpty()) {
                urls.add(video.endpoint.url);
            }
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public List<String> getUrls() {
        return urls;
    }
}
