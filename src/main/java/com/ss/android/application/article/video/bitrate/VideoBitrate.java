package com.ss.android.application.article.video.bitrate;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A rendition from a video's url_list; it plays from the first of its urls.
 */
public class VideoBitrate implements BitrateItem {
    @SerializedName("bit_rate")
    public int bitRate;
    @SerializedName("urls")
    public List<String> urls;
    @SerializedName("text")
    public String text;
    @SerializedName("codec_type")
    public String codecType;
    @SerializedName("url_expire")
    public long urlExpireTime;
    @SerializedName("file_hash")
    public String fileHash;
    /** Bytes to load ahead, by how many ms of the video they cover (1000 to 10000). */
    public Map<Long, Long> preloadSize;

    @Override
    public int getBitRate() {
        return bitRate;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getCodec() {
        return codecType;
    }

    @Override
    public String getUrl() {
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    @Override
    public long getExpireTime() {
        return urlExpireTime;
    }
}
