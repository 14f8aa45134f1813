package com.ss.android.application.app.feedback;

import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.BzImage;
import com.ss.android.framework.image.ImageInfo;

import java.util.List;

/**
 * One message of the feedback conversation: its row type (0, 1 or 2), who wrote it (avatar), its
 * text and times, and at most one kind of media: an image with its size, a video with its cover,
 * or a list of images.
 */
public class FeedbackItem {
    public long id;
    public int type;
    public String content;
    public long createTime;
    public long time;
    public String avatarUrl;
    public String imageUrl = "";
    public ImageInfo imageSize;
    public VideoInfo videoInfo;
    public List<BzImage> images;

    public static class VideoInfo {
        private final BuzzVideo video;
        private final BzImage cover;

        public VideoInfo(BuzzVideo video, BzImage cover) {
            this.video = video;
            this.cover = cover;
        }

        public BuzzVideo getVideo() {
            return video;
        }

        public BzImage getCover() {
            return cover;
        }
    }
}
